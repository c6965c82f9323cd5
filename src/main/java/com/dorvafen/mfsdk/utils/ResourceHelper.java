/*
 * Resolves resource ids from strings shaped like "R.type.name". The string is split into parts:
 * the middle part is the resource type and the last part is the name. getIdentifier asks the
 * platform's Resources lookup. getResource and getResouceArray instead read static fields of the
 * app's generated R class through reflection. A string that does not split into exactly three
 * parts gives 0 or an empty array.
 */
package com.dorvafen.mfsdk.utils;

import android.content.Context;

import java.lang.reflect.Field;

public class ResourceHelper {
	
	public static int getIdentifier(Context context, String sRId) {
    	int res = 0;
        if (sRId != null) {
        	// The limit of 3 keeps any further dots in the name, so "R.string.a.b" gives type
        	// "string" and name "a.b".
        	String[] names = sRId.split("\\.", 3);
        	if(names.length == 3) {
	            res = context.getResources().getIdentifier(names[2], names[1], context.getPackageName());
        	}
        }
        return res;
    }
	
	public static int getResource(Context context, String sRId) {
		int res = 0;
		String[] names = sRId.split("\\.", 3);
		if(names.length == 3) {
			Object obj = getResouceId(context, names[2], names[1]);
			if(obj != null) {
				res = (Integer) obj;
			}
		}
		return res;
	}
	
	public static int[] getResouceArray(Context context, String sRId) {
		String[] names = sRId.split("\\.", 3);
		if(names.length == 3) {
			Object obj = getResouceId(context, names[2], names[1]);
			if(obj == null) {
				return new int[0];
			}
			return (int[]) obj;
		}
		return new int[0];
	}
	
	/**
	 * Loads the class named by the package name plus ".R" and finds the nested class whose simple
	 * name equals rType. It then returns the value of that class's public static field rName. Any
	 * reflection failure is printed and gives null, which callers turn into 0 or an empty array.
	 */
	private static Object getResouceId(Context context, String rName, String rType) {
		String rPath = context.getPackageName() + ".R";
		try {
            Class<?> rClass = Class.forName(rPath);
            Class<?>[] innerClasses = rClass.getClasses();
            for (Class<?> innerClass : innerClasses) {
            	if(innerClass.getSimpleName().equals(rType)) {
            		Field[] fields = innerClass.getFields();
                	for(Field item : fields) {
                		if(item.getName().equals(rName)) {
                			return item.get(null);
                		}
                	}
            	}
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
	}
	
}
