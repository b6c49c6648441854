/*
 * Backs a list widget from one of two sources picked by the constructor: a MenuListPresenter's
 * non-action menu items, or an ArrayList of CountryItem rows. In menu mode, syncSelection finds
 * the expanded item and leaves it out of the list, so getCount, getItem and getView all map
 * positions through getVisibleItem. notifyDataSetChanged re-runs syncSelection before notifying.
 * In list mode, rows reuse a CountryItemHolder kept in the view tag, and drop-down rows show a
 * check mark at selectedIndex.
 */
package app.countryselect

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import com.branelor.bereaind.R
import drawables.FlowCollectHelper
import java.util.ArrayList
import app.settings.notifications.CountryItem
import app.settings.notifications.CountryItemHolder

class ChoiceAdapter : BaseAdapter {

    // 0: non-action items of a menu presenter, 1: country list
    val mode: Int
    val source: Any
    /**
     * In mode 0 this is the index of the hidden item in nonActionItems, or -1 for none. In mode 1
     * it is the drop-down position that shows the check mark, and it starts at -1 so no row is
     * checked.
     */
    var selectedIndex: Int

    constructor(presenter: MenuListPresenter) : super() {
        mode = 0
        source = presenter
        selectedIndex = -1
        // Only this constructor syncs, since syncSelection casts source to MenuListPresenter and
        // would fail on the country list.
        syncSelection()
    }

    constructor(context: Context, countryList: ArrayList<*>) : super() {
        mode = 1
        source = countryList
        selectedIndex = -1
    }

    /**
     * Finds the expanded item by identity (===) in the non-action list and stores its index. If
     * nothing is expanded, or it is not in the list, selectedIndex becomes -1.
     */
    fun syncSelection() {
        val presenter = source as MenuListPresenter
        val listView = presenter.menu
        val checkedItem = listView.expandedItem
        if (checkedItem != null) {
            listView.flagActionItems()
            val list = listView.nonActionItems
            val n = list.size
            for (i in 0 until n) {
                if (list[i] === checkedItem) {
                    selectedIndex = i
                    return
                }
            }
        }
        selectedIndex = -1
    }

    fun getVisibleItem(position: Int): MenuEntry {
        val presenter = source as MenuListPresenter
        val listView = presenter.menu
        listView.flagActionItems()
        val all = listView.nonActionItems
        // the expanded item is hidden, so positions from it onwards shift by one
        val target = if (selectedIndex >= 0 && position >= selectedIndex) position + 1 else position
        // With five items and selectedIndex 2, positions 0 and 1 map to 0 and 1, and positions 2
        // and 3 map to 3 and 4, so index 2 is never returned.
        return all[target]
    }

    override fun getCount(): Int {
        return when (mode) {
            0 -> {
                val presenter = source as MenuListPresenter
                val listView = presenter.menu
                listView.flagActionItems()
                val size = listView.nonActionItems.size
                // Hiding the expanded item drops the count by one, which matches the shift in
                // getVisibleItem. In mode 1 the count is the list size minus one.
                if (selectedIndex >= 0) size - 1 else size
            }
            else -> (source as ArrayList<*>).size - 1
        }
    }

    override fun getDropDownView(
        position: Int,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        return when (mode) {
            1 -> {
                // Passing null instead of convertView makes BaseAdapter's default build a fresh
                // row through getView each time, so no check mark state carries over from a
                // recycled row.
                val view = super.getDropDownView(position, null, parent)
                val checkMark = view.findViewById<ImageView>(R.id.ivChecked)
                if (position == selectedIndex) {
                    checkMark?.visibility = View.VISIBLE
                } else {
                    checkMark?.visibility = View.INVISIBLE
                }
                view
            }
            else -> return super.getDropDownView(position, convertView, parent)
        }
    }

    override fun getItem(position: Int): Any? {
        return when (mode) {
            0 -> {
                getVisibleItem(position)
            }
            else -> (source as ArrayList<*>)[position]
        }
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val s = this
        val store = s.source
        when (s.mode) {
            0 -> {
                // Reuses the given row or inflates the presenter's menu item layout. Either way
                // the view must implement OnClickAction, or the cast throws.
                val convertView = convertView
                    ?: (store as MenuListPresenter).inflater.inflate(R.layout.abc_list_menu_item_layout, parent, false)
                (convertView as OnClickAction).render(getVisibleItem(position))
                return convertView
            }
            else -> {
                val inflater = LayoutInflater.from(parent.context)
                val list = store as ArrayList<*>
                val holder: CountryItemHolder
                val convertViewCasted: View
                if (convertView == null) {
                    convertViewCasted = inflater.inflate(R.layout.selector_country_dropdown_item, parent, false)
                    holder = CountryItemHolder(convertViewCasted)
                    // The last-position background and visible check are applied only when a row
                    // is inflated. A recycled row keeps what it was created with, and its tag must
                    // hold a CountryItemHolder.
                    if (position == list.size - 1) {
                        convertViewCasted.background = FlowCollectHelper.getDrawable(parent.context, R.drawable.spinner_background)
                        holder.checkView?.visibility = View.VISIBLE
                    }
                    convertViewCasted.tag = holder
                } else {
                    convertViewCasted = convertView
                    holder = (convertViewCasted.tag as CountryItemHolder)
                }
                // Each element must be a CountryItem. Name and flag are set on every call, for new
                // and recycled rows alike.
                val item = list[position] as CountryItem
                holder.nameView?.text = item.name
                val flagDrawable = FlowCollectHelper.getDrawable(parent.context, item.flagRes)
                holder.flagView?.setImageDrawable(flagDrawable)
                return convertViewCasted
            }
        }
    }

    override fun notifyDataSetChanged() {
        when (mode) {
            0 -> {
                syncSelection()
                super.notifyDataSetChanged()
            }
            else -> super.notifyDataSetChanged()
        }
    }
}
