/*
 * Wraps a Context to ask the system ConnectivityManager whether any active network exists.
 */
package com.renlara.gkquestions;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class UtilClass {
    Context context;
    public UtilClass(Context context){
        this.context = context;
    }

    public boolean isNetworkConnected(){
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null when there is no default network, and that is the only
        // case reported as false.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        if(networkInfo == null){
            return false;
        }else {
            return true;
        }
    }
}
