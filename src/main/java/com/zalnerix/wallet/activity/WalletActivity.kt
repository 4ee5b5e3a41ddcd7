/*
 * Activity that only inflates activity_wallet as its content; its behaviour comes from that
 * layout.
 */
package com.zalnerix.wallet.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.proyecto.olympictraining.R

class WalletActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallet)
    }
}
