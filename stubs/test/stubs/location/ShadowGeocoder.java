// Stand-in for the phone's geocoding service behind android.location.Geocoder (a server that can't be had): a
// Robolectric shadow answering from the places in places.csv beside it, the nearest one within 30 km.
package stubs.location;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@Implements(Geocoder.class)
public class ShadowGeocoder {
    private static final double MAX_KM = 30;

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
        List<Address> found = new ArrayList<>();
        String[] best = null;
        double bestKm = MAX_KM;
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                ShadowGeocoder.class.getResourceAsStream("places.csv"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                String[] f = line.split(",");
                if (f.length < 8 || line.startsWith("#")) {
                    continue;
                }
                double km = distanceKm(latitude, longitude, Double.parseDouble(f[0]), Double.parseDouble(f[1]));
                if (km < bestKm) {
                    bestKm = km;
                    best = f;
                }
            }
        }
        // Gives at most one address, the nearest within 30 km, whatever maxResults allows; the
        // platform geocoder may return up to maxResults.
        if (best != null && maxResults > 0) {
            Address address = new Address(Locale.getDefault());
            address.setLatitude(Double.parseDouble(best[0]));
            address.setLongitude(Double.parseDouble(best[1]));
            address.setCountryName(best[2]);
            address.setAdminArea(best[3]);
            address.setLocality(best[4]);
            address.setSubAdminArea(best[5]);
            address.setThoroughfare(best[6]);
            address.setAddressLine(0, best[7]);
            found.add(address);
        }
        return found;
    }

    private static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
