/*
 * Animation that turns a view about a vertical axis through a given pivot, from 0 to 180 degrees.
 */
package com.sytelin.mobileclient.ui.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class FlipAnimation extends Animation {
    private float pivotX;  
    private float pivotY;  
     
    public FlipAnimation(float px, float py) {  
        pivotX = px;  
        pivotY = py;  
    }   
    
	/**
	 * interpolatedTime 为已经过去的时间比例，时间1按比例1转动   
	 */
	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		
        Matrix matrix = t.getMatrix();  
        Camera camera = new Camera();  
        camera.save();  
        // At interpolatedTime 0.5 the angle is 90, so the view is seen edge-on.
        float rate = interpolatedTime * 180.0f;// 旋转角度为 180   
        camera.rotateY(rate);  
        camera.getMatrix(matrix);  
        camera.restore();  
        // Shifting by minus the pivot before the rotation and by plus it after makes the turn
        // happen about (pivotX, pivotY) rather than the view's origin.
        matrix.preTranslate(-pivotX, -pivotY);  
        matrix.postTranslate(pivotX, pivotY);   
	}    
	 
}
