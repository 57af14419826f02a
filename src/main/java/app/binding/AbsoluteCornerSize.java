/*
 * A corner size that stays fixed: measure ignores the rectangle and returns size, and two
 * instances are equal when their sizes compare equal with ==.
 */
package app.binding;

import android.graphics.RectF;

import java.util.Arrays;

/**
 * 绝对大小
 **/
public final class AbsoluteCornerSize implements RectMeasurer {

     /**
      * 绝对大小
      **/
     public final float size;
 
     public AbsoluteCornerSize(float size) {
         this.size = size;
     }

     @Override
     public boolean equals(Object o) {
         if (this == o) {
             return true;
         }
         if (!(o instanceof AbsoluteCornerSize)) {
             return false;
         }
         AbsoluteCornerSize that = (AbsoluteCornerSize) o;
         return size == that.size;
     }
 
     @Override
     public int hashCode() {
         // The hash is computed over a one-element array holding the boxed size.
         return Arrays.hashCode(new Object[] {size});
     }

     @Override
     public float measure(RectF rectF) {
         return size;
     }
}
