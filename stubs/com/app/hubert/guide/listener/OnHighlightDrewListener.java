// Stand-in for NewbieGuide (com.app.hubert.guide) OnHighlightDrewListener: draws extra decoration over a highlight.
package com.app.hubert.guide.listener;

import android.graphics.Canvas;
import android.graphics.RectF;

public interface OnHighlightDrewListener {
    void onHighlightDrew(Canvas canvas, RectF rectF);
}
