/*
 * Shows the RegisterViewModel's phList in a three-column staggered grid through DiseaseAdapter.
 * The view model comes from the activity, so the list is shared with the other register fragments.
 * Each new phList value replaces the adapter's content wholesale.
 */
package com.fenterix.nppvpatientclient.register.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.fenterix.nppvpatientclient.R
import com.fenterix.nppvpatientclient.databinding.FragmentRegisterDiseasesHistoryBinding
import com.fenterix.nppvpatientclient.register.RegisterViewModel
import com.fenterix.nppvpatientclient.register.adapter.DiseaseAdapter

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class RegisterDiseasesHistoryFragment : Fragment() {
    private lateinit var binding : FragmentRegisterDiseasesHistoryBinding
    private lateinit var diseaseAdapter: DiseaseAdapter
    private lateinit var registerViewModel: RegisterViewModel
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Activity scope gives this fragment the same RegisterViewModel instance that the other
        // register fragments use.
        registerViewModel = ViewModelProvider(requireActivity())[RegisterViewModel::class.java]
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_register_diseases_history, container, false)
        return binding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // DiseaseAdapter receives the activity, not the view lifecycle, as its lifecycle owner.
        diseaseAdapter = DiseaseAdapter(registerViewModel, requireActivity())

        // Three-column grid that does not scroll on its own
        val lm: StaggeredGridLayoutManager = object : StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        binding.recyclerView.apply {
            adapter = diseaseAdapter
            layoutManager = lm
        }

        // Observes with the view lifecycle as owner, so the observer is removed when this view is destroyed.
        registerViewModel.phList.observe(viewLifecycleOwner) {
            // Submitting null first clears the adapter. The new list is then laid out in full and
            // every row is bound again, rather than diffed against the previous list.
            diseaseAdapter.submitList(null)
            diseaseAdapter.notifyDataSetChanged()
            diseaseAdapter.submitList(it)
        }

    }
}
