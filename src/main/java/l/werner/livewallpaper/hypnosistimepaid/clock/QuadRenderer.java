/*
 * Holds the geometry that every clock part is drawn with: a square from -1 to 1 with texture
 * coordinates, kept in static direct buffers that all instances share and drawn as one four-vertex
 * strip. The caller binds the texture and sets the colour.
 */
package l.werner.livewallpaper.hypnosistimepaid.clock;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * One textured unit quad. ClockRenderer keeps a part's colour in red, green and blue, the uploaded
 * bitmap's width in bitmapWidth and the power-of-two factor that scales its position in scale.
 */
public class QuadRenderer {
	public int red;
	public int green;
	public int blue;
	public int bitmapWidth;
	public int scale;

	/**
	 * The strip order is bottom-left, bottom-right, top-left, top-right, which gives two triangles
	 * covering the square.
	 */
	private static final float[] VERTICES = {
			-1.0f, -1.0f, 0.0f,
			1.0f, -1.0f, 0.0f,
			-1.0f, 1.0f, 0.0f,
			1.0f, 1.0f, 0.0f };
	/**
	 * t runs opposite to y, so the bitmap's top row lands at the top of the quad.
	 */
	private static final float[] TEXTURE_COORDS = {
			0.0f, 1.0f,
			1.0f, 1.0f,
			0.0f, 0.0f,
			1.0f, 0.0f };

	private static final FloatBuffer vertexBuffer = toBuffer(VERTICES);
	private static final FloatBuffer textureBuffer = toBuffer(TEXTURE_COORDS);

	private static FloatBuffer toBuffer(float[] values) {
		// GL reads client arrays outside the Java heap, so the buffer must be direct and in native
		// byte order, at 4 bytes per float.
		FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		buffer.put(values);
		buffer.position(0);
		return buffer;
	}

	/**
	 * Draws the quad with whatever texture and colour are current.
	 */
	public void draw(GL10 gl) {
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, VERTICES.length / 3);
		// Switched off again so later draws do not inherit these arrays.
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
	}
}
