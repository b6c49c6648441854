package com.branelor.forms.ui

import androidx.fragment.app.Fragment
import app.forms.rooms.RoomsFormsPagerAdapter
import com.branelor.bereaind.R
import com.branelor.bereaind.databinding.RoomsFormsFragmentBinding
import com.google.android.material.tabs.TabLayoutMediator
import forms.ui.FormsAdapter
import forms.ui.FormsBatch

/**
 * The rooms forms pager: a pending and a completed tab, titled with their form counts. The tabs
 * are child fragments of the screen and reach its view model through their grandparent.
 */
object FormsTabLayout {
    fun setupAdapterAndMediator(
        fragment: Fragment,
        batches: List<FormsBatch>,
        adapter: FormsAdapter,
        binding: RoomsFormsFragmentBinding,
    ) {
        // The pages list the forms themselves; [adapter] is the screen's and stays with it.
        if (binding.vpRoomsPager.adapter == null) {
            binding.vpRoomsPager.adapter = RoomsFormsPagerAdapter(fragment.childFragmentManager, fragment.viewLifecycleOwner.lifecycle)
        }
        // A new mediator per emission keeps the titles' counts current; the last one is let go first.
        (binding.tabLayoutForms.getTag(R.id.tabLayoutForms) as TabLayoutMediator?)?.detach()
        val mediator = TabLayoutMediator(binding.tabLayoutForms, binding.vpRoomsPager) { tab, position ->
            val batch = batches.getOrNull(position)
            tab.text = if (batch == null) "" else fragment.getString(batch.title, batch.forms.size)
        }
        mediator.attach()
        binding.tabLayoutForms.setTag(R.id.tabLayoutForms, mediator)
    }
}
