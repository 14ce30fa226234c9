/*
 * Splits text like "a=1;b=2" into a HashMap of trimmed names and values, and returns null for null
 * or empty input.
 */
package com.sytelin.mobileclient.net.params;

import android.text.TextUtils;

import java.util.HashMap;

/**
* 参数解析
*/
public class ParamParser{
    
    /**
     * 按规则解析参数
     * 格式：a=1;b=2
     */
    public static HashMap parse(String param){
        HashMap params = null;
        if(!TextUtils.isEmpty(param)){
            String[] p = param.split(";");
            if(p != null && p.length > 0){
                params = new HashMap();
                for(int i = 0; i < p.length; i++){
                    // Segments without a value are skipped, and only the text between the first
                    // and second "=" is kept, so "k=a=b" gives k→a. A repeated name keeps its last
                    // value.
                    String[] item = p[i].split("=");
                    if(item != null && item.length >= 2){
                        params.put(item[0]==null ? "" : item[0].trim(), item[1]==null ? "" : item[1].trim());
                    }
                }
            }
        }
        return params;
    }
}
