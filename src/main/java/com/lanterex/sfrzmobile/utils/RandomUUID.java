/*
 * Produces a 36-character string of random hex digits grouped 8-4-4-4-12. It keeps one such value
 * per install in shared preferences under "uuidKey", creating it on the first request.
 */
package com.lanterex.sfrzmobile.utils;

import android.content.Context;

import java.util.Random;

public class RandomUUID {
	/**
	 * 生成UUID的工具类
	 */
    private static String getRandomHex(int size,boolean upperCase) {
        try {
            StringBuffer sb = new StringBuffer();
            // Each position comes from nextInt(16), 0 to 15, which toHexString renders as one
            // character from "0" to "f"; size 4 might yield "3a0f".
            for (int i = 0; i < size; i++) {
                sb.append(Integer.toHexString(new Random().nextInt(16)));
            }
            if(upperCase){
                return sb.toString().toUpperCase();
            }else{
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();

            return null;
        }
    }

    public static String getUUID(boolean upperCase){
        StringBuffer sb = new StringBuffer();
        sb.append(getRandomHex(8,upperCase)).append("-")
                .append(getRandomHex(4,upperCase)).append("-")
                .append(getRandomHex(4,upperCase)).append("-")
                .append(getRandomHex(4,upperCase)).append("-")
                .append(getRandomHex(12,upperCase));
        return sb.toString();
    }


    public static String UUID(Context context) {
        String uuid = SharePreUtils.getStringSp(context,"uuidKey","null");
        // The default "null" string marks that nothing is saved yet. The random letter case is
        // picked once here and then persisted along with the value.
        if(uuid.equals("null")){
            uuid = RandomUUID.getUUID(new Random().nextBoolean());
            SharePreUtils.saveStringSp(context,"uuidKey",uuid);
        }
        return uuid;
    }
}
