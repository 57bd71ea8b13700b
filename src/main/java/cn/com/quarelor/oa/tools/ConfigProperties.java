/*
 * Loads a properties asset into a string map, lets saved preferences replace four server address
 * entries, then expands ${name} references before storing each value. reload builds the map
 * through dealFile, and all getters read it; putByKey changes only the map, so a later reload
 * discards such changes.
 */
package cn.com.quarelor.oa.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ConfigProperties implements IConfig {
	private static final Pattern PATTERN=Pattern.compile("\\$\\{([^\\}]+)\\}") ;
	private static final Pattern PATTERN1=Pattern.compile("\\$\\{([^\\}]+)\\}.*") ;
	private  Map<String,String> mapKv;
	public ConfigProperties(Context context){
		reload(context);
	}
    /**
     * Returns the raw value of key with only its first ${name} reference replaced, when that name
     * exists, or the empty string for a missing key. For example, with A=${B}x and B=y, get of A
     * gives yx. appendReplacement treats $ and backslash in the substituted value as group
     * references and escapes.
     */
    private static String get(Properties properties, String key) 
    {
        String text = properties.getProperty(key);
        if(text == null)
        {
            return "";
        }
        Matcher m = PATTERN.matcher(text);
        StringBuffer buffer = new StringBuffer();
        if(m.find()) 
        {
            String propertyName = m.group(1);
            String property = properties.getProperty(propertyName);
            if(property != null) 
            {
                m.appendReplacement(buffer, property);
            }
        }
        m.appendTail(buffer);
        return buffer.toString();
    }

	@Override
	public String getByKey(String key) {
		if( mapKv.containsKey(key))
		 return mapKv.get(key);
		return "";
	}
	@Override
	public  int getByKey(String key, int defaultvalue) {
		// Missing or empty values give the default; a non-numeric value throws
		// NumberFormatException from parseInt.
		if( mapKv.containsKey(key)){
			String data=mapKv.get(key);
			if(!TextUtils.isEmpty(data))
			  return Integer.parseInt(data);
		}
	   return defaultvalue;
	}
	    public Map<String,String>  dealFile(final String path, Context context)
	    {
	        Properties prop = new Properties();
	        InputStream in = null;
	        Map<String,String> to = new HashMap<String,String>();
	        try {
	        in = context.getResources().getAssets().open(path);
	        prop.load(new BufferedReader(new InputStreamReader(in,"UTF-8")));
	        // The overrides are applied before expansion, so entries that refer to ${FUNCTIONS}
	        // and the others see the saved address; a saved OA address is the switch, and the
	        // other three are copied even when empty.
	        SharedPreferences pref = context.getSharedPreferences("oa_preference", Context.MODE_PRIVATE);
	        String url = pref.getString("trueOAUrl","");
	        if(!TextUtils.isEmpty(url)){
				prop.setProperty("FUNCTIONS",pref.getString("trueOAUrl",""));
				prop.setProperty("WORKFLOW",pref.getString("trueWorkFlowUrl",""));
				prop.setProperty("SSO_URL",pref.getString("ssoUrl",""));
				prop.setProperty("SOCKET_SYNC", pref.getString("socketUrl", ""));
			}
				// 展开 ${name} 形式的引用
				for(Map.Entry<Object, Object> e : prop.entrySet()) 
	            {
	                String key = e.getKey().toString();
	                String value = e.getValue().toString();
	                Matcher m = PATTERN1.matcher(value);
	                // The value is rescanned after each substitution, so deeper references resolve
	                // too: C=${A}/z with A=${B}x and B=y becomes yx/z.
	                while(m.find()) 
	                {
	                    String name = m.group(1);
	                    value = value.replace(String.format("${%s}", name), get(prop, name));
	                    m = PATTERN.matcher(value);
	                }
	                to.put(key, value);
	            }
	        } catch (Exception e) {
	            e.printStackTrace();
	        }finally
	        {
	        	if(in!=null){
	        	try {
					in.close();
				}  catch (IOException e) {
					e.printStackTrace();
				}
	        	}
	        }
	        return to;
	    }
	
	@Override
	public void putByKey(String key,String value){
     	   mapKv.put(key, value);
	}
	public void reload(Context context)
	{
		// The asset read is config/config_zhengshi; the isEmpty check always passes for this
		// literal.
		String  type="_zhengshi";
		if(!TextUtils.isEmpty(type)){
				mapKv=dealFile("config/"+"config"+type, context);
	       }
		
	}
	
	@Override
	public float getByKey(String key, float defaultvalue) {
		  if( mapKv.containsKey(key)){
			   String data=mapKv.get(key);
			   if(!TextUtils.isEmpty(data))
		          return Float.parseFloat(data);
		  }
		return defaultvalue;
	}


}
