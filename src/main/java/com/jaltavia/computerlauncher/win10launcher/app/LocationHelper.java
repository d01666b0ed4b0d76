/*
 * Offers a lazily created shared instance with three helpers: number formatting to two decimals,
 * reverse geocoding to an administrative area name, and conversion from Fahrenheit to Celsius.
 */
package com.jaltavia.computerlauncher.win10launcher.app;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.util.Log;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.Format;
import java.util.List;
import java.util.Locale;

public class LocationHelper {

    private static LocationHelper instance;

    /**
     * Creates the instance on the first call; the context argument is not used.
     */
    public static LocationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LocationHelper();
        }
        return instance;
    }

    public String formatDouble(double value) {
        // The pattern #.## keeps at most two decimals and drops trailing zeros, so 3.14159 gives
        // 3.14 and 2.0 gives 2; the decimal separator follows the default locale.
        Format f = new DecimalFormat("#.##");
        return f.format(value);
    }

    public String getAdminAreaName(Context context, double lat, double lon) {
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        List<Address> addresses;
        Address address = null;
        String adminArea = null;
        try {
            // getFromLocation blocks the caller until the lookup ends and is asked for at most one
            // result. A missing result, a null address or an IOException all leave the answer
            // null.
            addresses = geocoder.getFromLocation(lat, lon, 1);

            if (addresses != null && addresses.size() > 0) {
                address = addresses.get(0);
            }

            if (address != null) {
                adminArea = address.getAdminArea();
            }

            Log.v("IGA", "Address" + adminArea);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return adminArea;

    }

    public double fahrenheitToCelsius(double fahrenTemp) {
        //Fahrenheit to Centigrade Temperature
        float centTemp = (float) ((fahrenTemp - 32.0) / (1.8));
        return centTemp;

    }

}
