/*
 * Reports whether any network the system lists is in the CONNECTED state.
 */
package com.renroza.multiplicationtables;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

class ConnectionDetector {

    private static Context _context;

    ConnectionDetector(Context context){
        this._context = context;
    }

    /**
     * Needs an instance created first to set the static _context; returns true at the first
     * CONNECTED entry, and false if none is connected or the service is null.
     */
    static boolean isConnectingToInternet(){
        ConnectivityManager connectivity = (ConnectivityManager)
                _context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null)
        {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            for (NetworkInfo anInfo : info)
                if (anInfo.getState() == NetworkInfo.State.CONNECTED)
                {
                    return true;
                }

        }
        return false;
    }
}
