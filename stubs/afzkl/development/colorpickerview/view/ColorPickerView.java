package afzkl.development.colorpickerview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the colour picker library's picker, written from TestColor's calls. It shows a
 * saturation / value square for the current hue with a hue strip on its right; a touch picks the
 * colour under the finger and hands it to the listener.
 */
public class ColorPickerView extends View {
	/** Called with the colour the user picked. */
	public interface OnColorChangedListener {
		void onColorChanged(int color);
	}

	private final float[] hsv = { 0f, 0f, 0f };
	private final Paint paint = new Paint();
	private OnColorChangedListener listener;

	public ColorPickerView(Context context) {
		super(context);
	}

	public ColorPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setColor(int color) {
		Color.colorToHSV(color, hsv);
		invalidate();
	}

	public int getColor() {
		return Color.HSVToColor(hsv);
	}

	public void setOnColorChangedListener(OnColorChangedListener listener) {
		this.listener = listener;
	}

	/** The hue strip takes the right-hand eighth of the view. */
	private float squareWidth() {
		return getWidth() * 7f / 8f;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float side = squareWidth();
		int hueColor = Color.HSVToColor(new float[] { hsv[0], 1f, 1f });
		Shader saturation = new LinearGradient(0, 0, side, 0, Color.WHITE, hueColor, Shader.TileMode.CLAMP);
		Shader value = new LinearGradient(0, 0, 0, getHeight(), Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP);
		paint.setShader(new ComposeShader(saturation, value, PorterDuff.Mode.SRC_OVER));
		canvas.drawRect(0, 0, side, getHeight(), paint);
		int[] hues = new int[7];
		for (int i = 0; i < hues.length; i++) {
			hues[i] = Color.HSVToColor(new float[] { i * 60f % 360f, 1f, 1f });
		}
		paint.setShader(new LinearGradient(0, 0, 0, getHeight(), hues, null, Shader.TileMode.CLAMP));
		canvas.drawRect(side, 0, getWidth(), getHeight(), paint);
		paint.setShader(null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getWidth() == 0 || getHeight() == 0) {
			return false;
		}
		float x = Math.max(0f, event.getX());
		float y = Math.min(Math.max(0f, event.getY()), getHeight());
		if (x >= squareWidth()) {
			hsv[0] = Math.min(359.9f, y / getHeight() * 360f);
		} else {
			hsv[1] = x / squareWidth();
			hsv[2] = 1f - y / getHeight();
		}
		invalidate();
		if (listener != null) {
			listener.onColorChanged(getColor());
		}
		return true;
	}
}
