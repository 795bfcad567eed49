package afzkl.development.colorpickerview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the colour picker library's panel, written from TestColor's calls: a view that
 * fills itself with its colour.
 */
public class ColorPanelView extends View {
	private int color = 0xff000000;

	public ColorPanelView(Context context) {
		super(context);
	}

	public ColorPanelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setColor(int color) {
		this.color = color;
		invalidate();
	}

	public int getColor() {
		return color;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(color);
	}
}
