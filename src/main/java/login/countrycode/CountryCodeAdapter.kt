/*
 * Lists CountryCode entries, each showing a flag, a dialing number and a name. Every view holder
 * receives the view model, the scope and the selection action through onCreateViewHolder. The bind
 * step fills the text and image, and then launches initializeWith on the holder's scope. Tapping a
 * row passes its CountryCode to selectCountryCode.
 */
package login.countrycode

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.ListAdapter
import app.ui.callbacks.UiActionLambda
import com.branelor.auth.login.ui.adapters.CountryCode
import com.branelor.bereaind.databinding.CountryCodeItemBinding
import app.attachments.ui.DiffCallback
import kotlinx.coroutines.launch
import app.ui.compose2.CountryCodeViewModel

class CountryCodeAdapter(
    private val viewModel: CountryCodeViewModel,
    private val scope: app.dispatch.D_2,
    private val selectCountryCode: UiActionLambda
) : ListAdapter<CountryCode, CountryCodeViewHolder>(COUNTRY_CODE_DIFF) {

    override fun onBindViewHolder(holder: CountryCodeViewHolder, position: Int) {
        with(getItem(position)) {
            with(holder.binding) {
                // flagDrawable is a resource id, resolved with the row's own context.
                countryCodeFlag.setImageDrawable(AppCompatResources.getDrawable(root.context, flagDrawable))
                countryCodeCheck.text = countryCodeNumber
                countryCodeName.text = name
            }
            // launch does not wait, so initializeWith can finish after the row already shows its
            // text.
            holder.scope.launch {
                // Inside launch, `this` is the coroutine scope, so this@with is needed to pass the
                // CountryCode item.
                holder.initializeWith(this@with)
            }

            holder.binding.root.setOnClickListener {
                // The click lambda has no receiver, so `this` here is the CountryCode from the
                // outer with.
                holder.selectCountryCode.setValue(this)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryCodeViewHolder {
        return CountryCodeViewHolder(
            CountryCodeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            viewModel,
            scope,
            selectCountryCode,
        )
    }

    companion object {
        private val COUNTRY_CODE_DIFF = DiffCallback<CountryCode>(19)
    }
}
