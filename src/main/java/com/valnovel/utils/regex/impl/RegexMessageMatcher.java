/*
 * Finds the first match of a trimmed pattern in a trimmed message. It returns capture-group texts
 * keyed by group number, taking the number from each field spec before the hyphen; for example,
 * 2-date uses group 2. When nothing matches, it throws instead of returning an empty map.
 */
package com.valnovel.utils.regex.impl;

import com.valnovel.utils.MessageMatcher;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexMessageMatcher implements MessageMatcher {

	public static final String TYPE_DELIMETER = "-";


	@Override
	public Map<Integer, Object> convertMessageContent(String regEx,
			String msg, String[] fields) throws Exception {
		Map<Integer, Object> result = new HashMap<Integer, Object> ();
		boolean res = false; 

		try{
			Pattern pattern = Pattern.compile(regEx.trim());
			Matcher matcher = pattern.matcher(msg.trim());
			res = matcher.find();

			if(res){
				for(String s : fields){
					int group = Integer.valueOf(s.split(TYPE_DELIMETER)[0]); 
					// A group that took no part in the match is stored as null.
					result.put(group, matcher.group(group)); 
				}	
			}
			if(!res){
				//nothing matched
				throw new Exception("No messsages matched.");
			}

			return result;
		}catch(Throwable ex){
			throw ex;
		}

	}

}
