/*
 * Reads the link that started this activity. Only when the login manager's active activity is an
 * EmailValidationWebViewActivity and the link has a "code" query parameter does it open the email
 * validation URI built from that code. Every other case opens EVMagicLinkErrorActivity, and both
 * paths finish this activity.
 */
package com.quanerex.android.login

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.login.binding.CoordinatorContentBinding
import app.intent2.PackageIntent as DeepLinkIntent
import login.urls.LoginUrlBuilder

internal class CompletionCodeListenerActivity : AppCompatActivity() {
    private lateinit var binding: CoordinatorContentBinding
    private val loginManager = LoginManager.getInstance()
    private val deepLinkParser = LoginUrlBuilder()

    private fun isEmailValidationFlow(): Boolean {
        return loginManager.activeActivity is EmailValidationWebViewActivity
    }

    private fun handleIntent() {
        if (isEmailValidationFlow()) {
            intent.data?.getQueryParameter("code")?.let { code ->
                val uri = deepLinkParser.buildEmailValidationUri(code)
                startActivity(DeepLinkIntent(this, uri))
                finish()
                // Returning here stops the error screen from also opening after a successful
                // hand-off.
                return
            }
        }
        openErrorScreen()
    }

    private fun openErrorScreen() {
        startActivity(Intent(this, EVMagicLinkErrorActivity::class.java))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CoordinatorContentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        handleIntent()
    }
}
