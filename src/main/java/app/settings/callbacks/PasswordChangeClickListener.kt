/*
 * Checks the new-password fields of DataAccessSettingsFragment and, if they pass, shows the
 * loading dialog and asks the view model to change the password. The new and repeated passwords
 * must each match the format rule and must equal each other. Each failure sets an error on a
 * TextInputLayout instead of calling the view model. The current password is passed through
 * without any check here.
 */
package app.settings.callbacks

import android.view.View
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.proyecto.olympictraining.R
import com.zalnerix.settings.ui.DataAccessSettingsFragment
import java.util.regex.Pattern

class PasswordChangeClickListener(private val fragment: DataAccessSettingsFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Each field is read afresh from requireView(), which throws if the fragment's view no
        // longer exists.
        if( isValidPassword( fragment.requireView().findViewById<TextInputEditText>(R.id.et_new_password_data_access).text.toString() ) )
        {
            // A repeated value that breaks the rule reports its error on the new-password layout,
            // not on the repeat layout.
            if( isValidPassword( fragment.requireView().findViewById<TextInputEditText>(R.id.et_repeat_new_password_data_access).text.toString() ) )
            {
                // Equality is compared only after both values pass the rule: abc12345 and abc12346
                // both pass, so they reach the mismatch error.
                if(fragment.requireView().findViewById<TextInputEditText>(R.id.et_new_password_data_access).text.toString() == fragment.requireView().findViewById<TextInputEditText>(R.id.et_repeat_new_password_data_access).text.toString())
                {
                    // The loading dialog is shown before the request starts.
                    fragment.loadingDialog?.showWithTimeout()
                    fragment.viewModel.changePassword(
                        currentPassword = fragment.requireView().findViewById<TextInputEditText>(R.id.et_current_password_data_access).text.toString(),
                        newPassword = fragment.requireView().findViewById<TextInputEditText>(R.id.et_new_password_data_access).text.toString()
                    )
                }
                else
                {
                    fragment.requireView().findViewById<TextInputLayout>(R.id.et_repeat_new_password_layout).error = fragment.getString(R.string.txt_passwords_do_not_match)
                }
            }
            else
            {
                fragment.requireView().findViewById<TextInputLayout>(R.id.et_new_password_layout).error = fragment.getString(R.string.txt_password_valid_requirements)
            }
        }
        else
        {
            fragment.requireView().findViewById<TextInputLayout>(R.id.et_new_password_layout).error = fragment.getString(R.string.txt_password_valid_requirements)
        }
    }

    // 8 to 15 characters from [a-zA-Z0-9_.@-], with at least one digit and one letter
    private fun isValidPassword(password: String): Boolean
    {
        // For example, abc12345 matches; abcdefgh fails the digit lookahead; a 16-character value
        // fails the {8,15} bound; a space fails the character class.
        val patronContrasena = Pattern.compile("^(?=.*[0-9])(?=.*[a-zA-Z])([a-zA-Z0-9_.@\\-]{8,15}+)$")
        return patronContrasena.matcher(password).matches()
    }

}
