/*
 * Shows a searchable bottom sheet list of country codes taken from a LoginCountryCodeViewModel
 * that is obtained through ClassContext with a FragmentValueProducer. onCreate copies the shared
 * selected code and country list into a local CountryCodeViewModel and builds the adapter around
 * it. onViewCreated attaches that adapter, feeds it from the local countries LiveData, wires the
 * search field and cancel button, and then passes the shared countries to setData. The binding
 * exists only between onCreateView and onDestroyView.
 */
package com.branelor.auth.login.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.ui.binding.GalleryBinding
import app.ui.callbacks.ClickRouter
import app.ui.callbacks.FieldTextWatcher
import app.ui.callbacks.UiActionLambda
import com.branelor.bereaind.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.ui.compose2.CountryCodeViewModel
import countrycode.LoginCountryCodeViewModel
import login.countrycode.CountryCodeAdapter
import decorations.SpacingDecoration
import delegates.ClassContext
import kotlinx.coroutines.launch
import producers.FragmentValueProducer
import app.attachments.ModelMapper
import app.util.AppUtils

class CountryCodeSelectorFragment : BottomSheetDialogFragment() {
    /**
     * Nullable so that onDestroyView can release the view tree; every use goes through safe calls,
     * so a call after teardown does nothing.
     */
    var binding: GalleryBinding? = null
    lateinit var countryCodeViewModel: CountryCodeViewModel
    lateinit var adapter: CountryCodeAdapter
    val sharedViewModel: LoginCountryCodeViewModel by ClassContext(
        LoginCountryCodeViewModel::class,
        FragmentValueProducer(2, this),
    )
    val modelMapper = ModelMapper(13)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // toMutableList builds a new list, so adding or removing entries through this view model
        // leaves the shared country list unchanged.
        countryCodeViewModel = CountryCodeViewModel(
            sharedViewModel.selectedCode,
            sharedViewModel.countries.toMutableList(),
        )

        adapter = CountryCodeAdapter(
            countryCodeViewModel,
            lifecycleScope,
            UiActionLambda(8, this),
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = layoutInflater.inflate(R.layout.country_code_selector_dialog_fragment, container, false)
        this.binding = GalleryBinding.bind(view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.rvCountryCodes?.adapter = adapter
        // Observing with viewLifecycleOwner stops submissions once the view is destroyed, which
        // matches the binding's lifetime.
        countryCodeViewModel.countries.observe(viewLifecycleOwner, adapter::submitList)
        binding?.rvCountryCodes?.addItemDecoration(
            SpacingDecoration(AppUtils.dpToPx(8)),
        )
        binding?.countrySearch?.addTextChangedListener(FieldTextWatcher(5, this))
        binding?.cancelBtn?.setOnClickListener(ClickRouter(15, this))
        lifecycleScope.launch {
            val response = sharedViewModel.countries
            with(modelMapper) {
                with(countryCodeViewModel) {
                    setData(response)
                }
            }
        }
    }
}
