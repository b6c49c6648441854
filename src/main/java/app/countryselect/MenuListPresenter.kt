package app.countryselect

import android.view.LayoutInflater
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuItemImpl
import androidx.appcompat.view.menu.MenuView

/** The part of a list menu presenter that ChoiceAdapter's menu mode reads: the menu and its inflater. */
class MenuListPresenter(val menu: MenuBuilder, val inflater: LayoutInflater)

/** An item of the menu. */
typealias MenuEntry = MenuItemImpl

/** A menu row view (appcompat's list menu item layout is one). */
typealias OnClickAction = MenuView.ItemView

/** Shows [item] in the row, as a list menu (menu type 0) shows it. */
fun OnClickAction.render(item: MenuEntry) = initialize(item, 0)
