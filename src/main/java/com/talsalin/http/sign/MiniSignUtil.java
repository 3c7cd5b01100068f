/*
 * Computes an MD5 signature from the query parameters of a URL plus caller-supplied values.
 * signRequestData splits the text after '?' into key/value pairs and sorts them by key through
 * sortMapByKey. It rejoins them as k=v separated by '&', then concatenates the auth signature, the
 * body, that query string, the node id and the timestamp. It hashes the result with getMD5 into a
 * 32-character hex string.
 */
package com.talsalin.http.sign;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class MiniSignUtil {
    /**
     * url:解析url的所有参数并按参数名进行排序
     *
     * 签名规则：MD5(authSignature + body + 排序后的url参数 + nodeId + ts)
     */
    public static String signRequestData(String url,String ts,String nodeId,
            String authSignature,String body)throws Exception{
        int startIndex = url.indexOf("?");
        String url_data ="";
        // A '?' at index 0 gives startIndex 0 and is treated as no query.
        if (startIndex > 0){
            url_data= url.substring(startIndex+1);
        }
        Map<String, String> mapData = new HashMap<>();
        if(!TextUtils.isEmpty(url_data)){
            if (url_data.contains("&")){
                String[] split = url_data.split("&");
                for (String s : split) {
                    // Pairs without '=' are dropped, and the limit of 2 keeps any further '=' in
                    // the value, so "a=b=c" maps a to "b=c"; for a repeated key the later pair
                    // wins.
                    if (s.contains("=")){
                        String[] params = s.split("=", 2);
                        //key对应的value
                        mapData.put(params[0], params[1]);
                    }
                }
            }else{
                if(url_data.contains("=")){
                    String[] params = url_data.split("=", 2);
                    //key对应的value
                    mapData.put(params[0], params[1]);
                }
            }
        }

        // sortMapByKey returns null for an empty map, hence the null check below.
        Map<String, String> sortData = sortMapByKey(mapData);
        StringBuilder url_body = new StringBuilder();
        if (sortData != null) {
            for (Map.Entry<String, String> entry:sortData.entrySet()) {
                url_body.append("&" + entry.getKey() + "=" + entry.getValue());
            }
        }
        if(!TextUtils.isEmpty(url_body.toString())){
            // Each entry was prefixed with '&', so dropping the first character turns "?b=2&a=1"
            // into "a=1&b=2".
            url_body.deleteCharAt(0);
        }

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(TextUtils.isEmpty(authSignature)? "":authSignature);
        stringBuilder.append(TextUtils.isEmpty(body)? "":body);
        stringBuilder.append(url_body);
        stringBuilder.append(TextUtils.isEmpty(nodeId)? "":nodeId);
        // ts is appended without an empty check; a null ts appends the text "null".
        stringBuilder.append(ts);

        // getBytes uses the platform default charset.
        return getMD5(stringBuilder.toString().getBytes(),false);
    }

    /**
     * 获取md5校验值
     * @param sourceStr 明文
     *
     */
    public static String getMD5(byte[] sourceStr,boolean isLowerCase) {
        // If the digest throws, the empty string is returned.
        String result = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(sourceStr);
            byte b[] = md.digest();
            int i;
            StringBuffer buf = new StringBuffer("");
            for (int offset = 0; offset < b.length; offset++) {
                // Java bytes are signed, so adding 256 maps, for example, -1 to 255.
                i = b[offset];
                if (i < 0) {
                    i += 256;
                }
                // Pads values below 16 so that each byte gives two lowercase hex digits, for
                // example 0x0a becomes "0a"; 16 bytes give 32 characters.
                if (i < 16) {
                    buf.append("0");
                }
                buf.append(Integer.toHexString(i));
            }
            result = buf.toString();
        } catch (Exception e) {
        }
        return result;

    }

    /**
     * Returns null for null or empty input; the comparator is plain String order, so "B" sorts
     * before "a".
     */
    public static Map<String, String> sortMapByKey(Map<String, String> data) {
        if (data == null || data.isEmpty()) {
            return null;
        }
        Map<String, String> treeMap = new TreeMap<String, String>(new Comparator<String>() {

            @Override
            public int compare(String lhs, String rhs) {
                return lhs.compareTo(rhs);
            }

        });
        treeMap.putAll(data);
        return treeMap;
    }
}
