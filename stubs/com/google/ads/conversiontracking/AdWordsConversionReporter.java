// Stand-in for AdWords conversion tracking's AdWordsConversionReporter (not served by any registry): records each conversion it is given; nothing is sent.
package com.google.ads.conversiontracking;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AdWordsConversionReporter {

    private static final List<String[]> reported = new ArrayList<>();

    public static synchronized void reportWithConversionId(Context context, String conversionId, String label,
                                                           String value, boolean isRepeatable) {
        reported.add(new String[] {conversionId, label, value, Boolean.toString(isRepeatable)});
    }

}
