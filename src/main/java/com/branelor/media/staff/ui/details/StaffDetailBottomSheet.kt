/*
 * Shows one staff member's details in a bottom sheet and lets the user place a phone call from it.
 * The member passed in the navigation arguments goes to the view model on creation. The view
 * collects the view model's member flow to fill the text fields and load the photo with Glide. A
 * second collector watches the call handler's pending call intent: a non-null intent triggers a
 * CALL_PHONE permission request, and a granted result starts that intent and then clears it.
 */
package com.branelor.media.staff.ui.details

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import dagger.hilt.android.AndroidEntryPoint
import databinding.StaffDetailElementBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import staffdetail.StaffButtonsAdapter
import staffdetail.StaffButtonsDecoration
import staffdetail.StaffDetailBottomSheetArgs
import staffdetail.StaffDetailViewModel
import app.di.ViewModelFactory

@AndroidEntryPoint
class StaffDetailBottomSheet : Hilt_StaffDetailBottomSheet() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    private val viewModel: StaffDetailViewModel by viewModels()
    private var binding: StaffDetailElementBinding? = null

    private lateinit var adapter: StaffButtonsAdapter

    private val navArgs: StaffDetailBottomSheetArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loading here rather than in onCreateView runs it once per fragment instance instead of
        // each time the view is rebuilt.
        viewModel.loadStaffMember(navArgs.staffMember)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        // The adapter must exist before onViewCreated, which reads adapter.buttons.size for the
        // item decoration.
        adapter = StaffButtonsAdapter(viewModel)
        binding = StaffDetailElementBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    // Starts the pending call once the phone permission is granted
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // firstOrNull treats an empty result array, as from a cancelled request, as not granted;
        // the request code is not checked.
        if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED && viewModel.callHandler.callIntent.value != null) {
            startActivity(viewModel.callHandler.callIntent.value as Intent)
            // Clearing the intent keeps the collector in onViewCreated from asking for the
            // permission again for the same call.
            viewModel.setCallIntent(null)
        }
    }


    override fun onViewCreated(view: View) {
        binding?.apply {
            val context = view.context
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.staffMember.collect { staffMember ->
                    staffMember ?: return@collect
                    tvStaffMemberName.text = staffMember.firstName
                    tvStaffMemberLastName.text = staffMember.lastName
                    tvStaffMemberTitle.text = staffMember.title
                    tvStaffMemberDepartment.text = staffMember.department
                    tvStaffMemberPhone.text = staffMember.phone
                    tvStaffMemberWebsite.text = staffMember.website
                    Glide.with(context).load(staffMember.imageUrl).into(staffImage)
                }
            }
            rvStaffButtons.adapter = adapter
            rvStaffButtons.addItemDecoration(StaffButtonsDecoration(adapter.buttons.size))

            // Asks for the phone permission before a call is started
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.callHandler.callIntent.collect { intent ->
                    if (intent != null) {
                        // Request code 0 is fixed; onRequestPermissionsResult handles any result
                        // the same way.
                        requestPermissions(arrayOf(Manifest.permission.CALL_PHONE), 0)
                    }
                }
            }
        }
    }
}
