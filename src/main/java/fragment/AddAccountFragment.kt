/*
 * The fragment shares AddAccountViewModel with its activity. Every pageType value relabels the
 * form, shows or hides the third field and asks the view model to load that type's entries. The
 * entries observer then rebuilds the list below the form. The add button sends the visible fields'
 * texts to addEntry and clears them only when it reports success.
 */
package fragment

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import accounts.R

import values.AccountPageType

import viewmodel.AddAccountViewModel

/**
 * The add-account form. AUTH asks for platform, account and password; DATA for a name and its
 * content. Below the form it lists what was kept for the page type, so it shows again when the
 * page opens.
 */
class AddAccountFragment : Fragment(R.layout.fragment_add_account) {
    private lateinit var viewModel: AddAccountViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Shared with the hosting activity, which sets the page type.
        viewModel = ViewModelProvider(requireActivity())[AddAccountViewModel::class.java]
        val title = view.findViewById<TextView>(R.id.tv_add_title)
        val first = view.findViewById<EditText>(R.id.et_add_first)
        val second = view.findViewById<EditText>(R.id.et_add_second)
        val third = view.findViewById<EditText>(R.id.et_add_third)
        val empty = view.findViewById<TextView>(R.id.tv_add_empty)
        val list = view.findViewById<LinearLayout>(R.id.ll_add_entries)

        // Runs on each page type change, and once when the view starts observing a type that is
        // already set.
        viewModel.pageType.observe(viewLifecycleOwner) { type ->
            val auth = type == AccountPageType.AUTH
            title.setText(if (auth) R.string.add_account_auth_title else R.string.add_account_data_title)
            first.setHint(if (auth) R.string.add_account_platform else R.string.add_account_data_name)
            second.setHint(if (auth) R.string.add_account_username else R.string.add_account_data_content)
            third.setHint(R.string.add_account_password)
            // The third field exists only for AUTH; for every other type it is hidden and takes no
            // space.
            third.visibility = if (auth) View.VISIBLE else View.GONE
            // Loading refreshes entries, and its observer redraws the list for this type.
            viewModel.loadEntries(requireContext(), type)
        }

        viewModel.entries.observe(viewLifecycleOwner) { lines ->
            list.removeAllViews()
            lines.forEach { line ->
                list.addView(TextView(requireContext()).apply {
                    text = line
                    textSize = 16f
                    // Padding values are pixels, not dp.
                    setPadding(0, 8, 0, 8)
                })
            }
            // The empty note shows only when the list has no lines.
            empty.visibility = if (lines.isEmpty()) View.VISIBLE else View.GONE
        }

        view.findViewById<View>(R.id.btn_add_entry).setOnClickListener {
            // Until a page type is set, the button does nothing.
            val type = viewModel.pageType.value ?: return@setOnClickListener
            // AUTH sends three texts (platform, account, password); every other type sends two.
            val inputs = if (type == AccountPageType.AUTH) listOf(first, second, third) else listOf(first, second)
            // A false return keeps the typed text, so the user can finish the form and try again.
            if (viewModel.addEntry(requireContext(), type, inputs.map { it.text.toString() })) {
                inputs.forEach { it.text.clear() }
                Toast.makeText(requireContext(), R.string.add_account_saved, Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(requireContext(), R.string.add_account_incomplete, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
