/*
 * Builds a fresh object of the same class as a sample and fills its properties by calling JavaBean
 * setters reflectively. Each field spec has the form index-property. The index picks a value from
 * the map, and the property names the setter. Through the substrings date and time, the property
 * also decides how the value is converted. Date and time values are parsed into java.util.Date;
 * anything else, or a parse that fails, is passed as a trimmed string.
 */
package com.valnovel.utils.object.reflect.impl;

import com.valnovel.utils.object.reflect.ObjectCreator;

import java.beans.Statement;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class StatementObjectCreator implements ObjectCreator {

	/**
	 * Separates the value index from the property name in each field spec.
	 */
	private static final String DELIMETER = "-";
	private static final String TIME = "time";
	private static final String DATE = "date";
	private static final String SET = "set";	
	/**
	 * Both formats are instance fields, so every call on one creator shares them.
	 */
	private SimpleDateFormat defaultDateFormat = new SimpleDateFormat("dd/MM/yy"); 
	private SimpleDateFormat defaultTimeFormat = new SimpleDateFormat("h:mm a"); 

	
	/**
	 * Only the argument's class is used. The new instance comes from that class's public
	 * no-argument constructor, and the state of the passed object is discarded.
	 */
	@SuppressWarnings("unchecked")
	private <T> T getNewInstance(T obj) throws ClassNotFoundException, NoSuchMethodException, SecurityException, InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException{
		Class<?> clazz = Class.forName(obj.getClass().getName());
		Constructor<?> c = clazz.getConstructor();
		obj = (T) c.newInstance();
		return obj;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T parseMessage(T obj, String[] fields, Map<Integer, Object> values) throws Exception {
		obj = getNewInstance(obj);
		java.beans.Statement statement = null;
		try{
			for(String s : fields){				
				// For the spec 3-time, entry 3 of the map feeds setTime. The checks are
				// case-sensitive, so a property named startTime is treated as a plain string.
				String field[] = s.split(DELIMETER);  
				if(isDateTime(field[1])){
					try{
						Date tableValue;
						if(isDate(field[1])){
							tableValue = defaultDateFormat.parse(values.get(Integer.valueOf(field[0])).toString().trim());
							statement = new java.beans.Statement(obj, SET.concat(upperCaseFirstChar(field[1])), new Object[]{tableValue});						
						}
						// Runs after the date branch, so a property containing both words ends
						// with the time-parsed statement.
						if(isTime(field[1])){
							tableValue = defaultTimeFormat.parse(values.get(Integer.valueOf(field[0])).toString().trim());
							statement = new java.beans.Statement(obj, SET.concat(upperCaseFirstChar(field[1])), new Object[]{tableValue});
						}
					}catch(Throwable th){
						// A failed date or time parse falls back to passing the trimmed string.
						statement = new java.beans.Statement(obj, SET.concat(upperCaseFirstChar(field[1])), new Object[]{values.get(Integer.valueOf(field[0])).toString().trim()});	
					}
				}else{
					statement = new java.beans.Statement(obj, SET.concat(upperCaseFirstChar(field[1])), new Object[]{values.get(Integer.valueOf(field[0])).toString().trim()});	
				}
				statement.execute();
			}
		}catch(Exception ex){
			// Every failure, including a null map entry, resurfaces as a plain Exception that
			// carries only the original message.
			throw new Exception("Exception whilst parsing message : " + ex.getMessage());
		}

		return obj;
	}
	
	/**
	 * Example: time becomes Time, which gives the setter name setTime. An empty string throws,
	 * because index 0 does not exist.
	 */
	public static String upperCaseFirstChar(String method) {
			char[] stringArray = method.toCharArray();
		   stringArray[0] = Character.toUpperCase(stringArray[0]);
		   return new String(stringArray);
	}
	
	private boolean isDateTime(String field){
		return field.contains(DATE) || field.contains(TIME);
	}
	
	
	private boolean isTime(String field){
		return field.contains(TIME);
	}
	
	
	private boolean isDate(String field){
		return field.contains(DATE);
	}
	
}
