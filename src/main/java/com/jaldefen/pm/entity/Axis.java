/*
 * Axes with fixed integer codes from -1 (NO_AXIS) to 5 (W_AXIS); get maps a code back by a linear
 * scan and returns NO_AXIS for any code without a constant, e.g. get(7).
 */
package com.jaldefen.pm.entity;

public enum Axis {
	
    NO_AXIS(-1),   
    X_AXIS(0),
    Y_AXIS(1),
    Z_AXIS(2),
    U_AXIS(3),
    V_AXIS(4),
    W_AXIS(5);

    private int code;

    private Axis(int code) {
        this.code = code;
    }
    
    public int getCode(){
    	return this.code;
    }
    
    public static Axis get(int code){
    	Axis[] list = Axis.values();
    	for(int i = 0; i < list.length; i++){
    		if(code == list[i].getCode())
    			return list[i];
    	}
    	return Axis.NO_AXIS;
    }
	
}
