/*
 * Gson type token for a map of string keys to string lists.
 */
package com.obralix.ads.utils;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

 class AdsUtils$1 extends TypeToken<HashMap<String, List<String>>> {
    }
