package app.binding;

import android.graphics.RectF;

public interface RectMeasurer {

    /**
     * Measures a RectF using the RectMeasurer's custom logic.
     *
     * @param rectF the RectF to measure.
     */
    float measure(RectF rectF);

}
