/*
 * Publishes whether the device has a usable network as a LiveData Boolean. When the first observer
 * becomes active, onActive posts the current state read from activeNetworkInfo and registers
 * networkCallback. The callback then posts true on onAvailable and false on onLost. When the last
 * observer goes inactive, onInactive unregisters it, so updates only arrive while something
 * observes.
 */
package com.chat.gtp.network

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.os.Build

import androidx.lifecycle.LiveData

class ConnectivityLiveData(private val connectivityManager: ConnectivityManager) : LiveData<Boolean>() {





    constructor(application: Application) : this(application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
    override fun onActive() {
        super.onActive()
       val activeNetworkInfo = connectivityManager.activeNetworkInfo
        // Posts false when there is no active network at all.
        postValue(activeNetworkInfo?.isConnected == true && activeNetworkInfo.isAvailable)
        if (activeNetworkInfo != null) {
            val listNetwork = connectivityManager.allNetworks
            val capabilities = connectivityManager.getNetworkCapabilities(listNetwork.first())
        }
        // registerDefaultNetworkCallback needs API 24; older devices instead register with a
        // default-built NetworkRequest.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            connectivityManager.registerDefaultNetworkCallback(networkCallback)
        }else{
            val builder = NetworkRequest.Builder()
            connectivityManager.registerNetworkCallback(builder.build(),networkCallback)
        }
    }

    override fun onInactive() {
        super.onInactive()
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }
    private val networkCallback = object : ConnectivityManager.NetworkCallback(){
        override fun onAvailable(network: Network) {
            postValue(true)
        }

        override fun onLost(network: Network) {
            postValue(false)
        }
    }
}
