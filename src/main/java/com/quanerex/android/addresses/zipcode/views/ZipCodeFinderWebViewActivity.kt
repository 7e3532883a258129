/*
 * Shows a zip code finder web page inside a web landing screen and turns its outcome into an
 * activity result. Before the base screen is created, the intent gets a URI whose url parameter
 * points at the finder page, along with display flags; after that the spinner and
 * LocationViewModel are bound. Page messages go to a handler picked by method name, and
 * searchZipCode, updateLocation and reportError forward to the view model. Its loading, location
 * and error states then toggle the spinner and set either a RESULT_OK location or a
 * RESULT_CANCELED error, and finish reports a cancel if neither was set.
 */
package com.quanerex.android.addresses.zipcode.views

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.bridge.handlers.ContextGuardHandler
import app.locale.SiteLocaleProvider
import app.resources3.LayoutIds
import app.resources3.WebKitLandingActivity
import app.webview.ResultCallback2
import app.zipcode.bridge.ActionResolver
import app.zipcode.bridge.ZipCodeHelper
import addresses.viewmodel.LocationViewModel
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.quanerex.android.addresses.commons.models.Location
import com.quanerex.android.mivitra.webkitcomponent.WebViewComponent
import com.quanerex.android.ui.widgets.MeliSpinner

class ZipCodeFinderWebViewActivity : WebKitLandingActivity() {

    lateinit var viewModel: LocationViewModel
    /**
     * Stays null until some result is set; finish uses this to detect a flow that ended without
     * one.
     */
    var resultCode:Int? = null
    lateinit var spinner: MeliSpinner


    companion object {}

    override fun onJsMessage(
        webView: WebViewComponent,
        method: String,
        args: Any?,
        callback: ResultCallback2
    ) {
        // A null args is replaced with a fresh Any() so the handler always receives a non-null
        // value.
        ContextGuardHandler(ActionResolver().resolve(method)).handle(this, args ?: Any(), callback)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val siteId = SiteLocaleProvider.getInstance().siteId
        intent.apply {
            // The data is set before super.onCreate so the intent already carries the finder url
            // and flags when the base onCreate runs.
            intent.data = Uri.Builder()
                .appendQueryParameter("url", ZipCodeHelper.buildFinderUrl(this@ZipCodeFinderWebViewActivity, siteId))
                .appendQueryParameter("use_web_title", "true")
                .appendQueryParameter("back_style", "arrow")
                .appendQueryParameter("authentication_mode", "optional")
                .build()
        }
        super.onCreate(savedInstanceState)
        spinner = findViewById(LayoutIds.landing_spinner)
        viewModel = ViewModelProvider(this).get(LocationViewModel::class.java)
        observeViewModel()
    }

    override fun finish() {
        // The screen is closing and no result was delivered yet, so the flow is reported as canceled
        if(resultCode == null){
            cancelFlow()
        }
        super.finish()
    }




    private fun observeViewModel() {
        viewModel.loadingState.observe(this, Observer (::onLoadingChanged))
        viewModel.locationState.observe(this, Observer(::onLocationFound))
        viewModel.errorState.observe(this, Observer(::onErrorMapReceived))
    }

    fun onLoadingChanged(loading: Boolean?) {
        loading?.let { setLoading(it) }
    }

    fun onLocationFound(location: Location?) {
        location?.let {
            this.resultCode = Activity.RESULT_OK
            // LOWER_CASE_WITH_UNDERSCORES writes a field such as zipCode as zip_code in the JSON
            // stored under the location extra.
            val gson = GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create()
            val intent = Intent()
            intent.putExtra("location",
                gson.toJson(it).toString()
            )
            // Setting resultCode first keeps finish from overwriting this success with a cancel.
            setResult2(this.resultCode!!, intent)
        }
    }

    fun onErrorMapReceived(errorMap:Map<*,*>?){
        errorMap?.let {
            // The error extra is the map's toString form, not JSON.
            finishWithError(it.toString())
        }
    }

    fun cancelFlow(){
        val errorMap = mapOf(
            "message" to "ZipCodeFinder flow was canceled by user.",
            "status" to null,
            "error" to "Flow Canceled"
        )
        // The error extra then reads {message=ZipCodeFinder flow was canceled by user.,
        // status=null, error=Flow Canceled}.
        finishWithError(errorMap.toString())
    }

    fun setLoading(loading:Boolean){
        if (loading) {
            webView.visibility = View.GONE
            spinner.visibility = View.VISIBLE
        } else {
            webView.visibility = View.VISIBLE
            spinner.visibility = View.GONE
        }
    }

    fun finishWithError(message:String){
        this.resultCode = Activity.RESULT_CANCELED
        val intent = Intent()
        intent.putExtra("error",message)
        setResult2(this.resultCode!!, intent)
    }

    fun updateLocation(location:String){
        viewModel.saveLocation(location)
    }
    fun reportError(error:Throwable){
        viewModel.onError(error)
    }
    fun searchZipCode(zipcode: String){
        viewModel.searchZipCode(zipcode)
    }

    // Steps back to the first entry of the navigation history
    fun goBack(){
        // Negating the current index always lands on entry 0: at index 3 this moves -3 steps, and
        // at index 0 it moves 0 steps.
        webView.goBackOrForward(-webView.getNavigationHistory().getCurrentIndex())
    }

}
