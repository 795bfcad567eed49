/*
 * Draws an animated clock made of 45 textured quads, numbered as parts 0 to 44, plus an optional
 * full-screen background, through the OpenGL ES 1.x GL10 interface. Setup has to run in order. The
 * constructor allocates one QuadRenderer per part and lays the parts out through setPortrait.
 * setMetrics and generateTextures must come before loadSpriteTexture, and loadBackground must come
 * before drawBackground. Each frame, drawFrame decides whether angles need a full recompute and
 * calls drawScene, which draws the parts back to front, each enabled shadow pass just before its
 * coloured pass. Every drawItem call reads the system clock again through updateAngles, so the
 * shared angles array and time fields change during one frame.
 */
package l.werner.livewallpaper.hypnosistimepaid.clock;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;
import android.util.DisplayMetrics;

import java.util.Calendar;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import l.werner.livewallpaper.hypnosistimepaid.R;

public class ClockRenderer {

    /**
     * One QuadRenderer per part index. drawScene touches indices 0 to 44 and drawShadow reads
     * sprites[2] for its offset ratio, so the constructor's qty must be at least 45 or those calls
     * throw ArrayIndexOutOfBoundsException.
     */
    private QuadRenderer[] sprites;
    /**
     * One GL texture name per texture slot 0–23. drawShadow and drawItem map part numbers onto
     * these slots.
     */
    private int[] textureIds = new int[24];

    /**
     * Screen size, read by loadSpriteTexture and loadBackground to decide whether to halve
     * bitmaps. Both dereference it, so setMetrics must be called before either of them.
     */
    private DisplayMetrics metrics;

    private Calendar calendar;

    /**
     * Snapshot of the clock from the most recent updateAngles call. millis runs 0–999 and seconds
     * 0–59. drawShadow and drawItem read them to scale part 39, and drawFrame reads millis to
     * choose the next fullUpdate. hours12 is Calendar.HOUR, so 0–11. hours24 is 0–23 and only
     * separates morning from afternoon for angles[3].
     */
    private int millis;
    private int seconds;
    private int minutes;
    private int hours12;
    private int dayOfYear;
    private int hours24;

    /**
     * Horizontal offset added to every part. In buffer mode it is still added to the first
     * translate component, next to the negated y position, so it always moves parts along the
     * screen's x axis.
     */
    private float baseX;
    /**
     * Base distance into the screen for all parts. Normal mode adds shiftZ to it, and buffer mode
     * uses 0.5625 of it. Like the other translate components, it is multiplied by the sprite's
     * scale factor.
     */
    private float depth = -2.0f;
    
    /**
     * Per-part layout coordinates, written by setPortrait. Entries 41, 43 and 44 are never
     * assigned there, so they keep 0. Those parts are placed by the fixed offsets applied after
     * their rotation in drawShadow and drawItem.
     */
    private float[] xPositions;
    private float[] yPositions;

    /**
     * Extra offsets set by setShift. In normal mode shiftX moves along x and shiftY along y.
     */
    private float shiftX = 0.0f;
    private float shiftY = 0.0f;
    private float shiftZ = 0.0f;

    private boolean visible;
    private boolean portrait;

    /**
     * Rotation in degrees about the z axis for each part index. updateAngles writes it, and
     * drawShadow and drawItem read it. Many entries are copies or multiples of the hour (1),
     * minute (29) and second (21) angles, so one clock read drives every part.
     */
    private float[] angles = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    private int lastMillis;
    private int lastSeconds;
    /**
     * When true, the next updateAngles recomputes every angle. When false, only angles 39 and 40
     * change. drawFrame sets it once per frame from the previous millis value.
     */
    private boolean fullUpdate;
    /**
     * Set by generateTextures. When true, loadSpriteTexture halves each sprite's scale factor.
     */
    private boolean halfSize;

    private Random random;

    /**
     * Together these choose how part 39 moves in updateAngles and how it is scaled in drawShadow
     * and drawItem. Smooth without bounce gives the web mode, smooth with bounce gives the bounce
     * mode, and not smooth gives the classic mode whatever sweepBounce holds.
     */
    private boolean sweepSmooth = true;
    private boolean sweepBounce = true;

    /**
     * When true, part 39 always follows the bounce formulas for both angle and scale, whatever the
     * sweep flags are.
     */
    private boolean fastMode;

    /**
     * Full-screen quad and its one-element texture-name array. loadBackground replaces both and
     * fills in the texture name that drawBackground binds.
     */
    private QuadRenderer backgroundSprite;
    private int[] backgroundTexture;
    /**
     * Background dimming, expected in 0–255. drawBackground multiplies the background's colour by
     * (255 − fade) / 255.
     */
    private int fade;
    /**
     * If ghostly is true or shadowsEnabled is false, drawScene skips every shadow pass except the
     * ones for parts 43 and 44.
     */
    public boolean ghostly;
    public boolean shadowsEnabled;

    /**
     * The halfSize argument only decides whether the background sprite is created now. The
     * halfSize field used for scale factors is set later, by generateTextures.
     */
    public ClockRenderer(int qty, boolean portrait, boolean halfSize) {
        initialize(qty, portrait, halfSize);
    }

    /**
     * Allocates the sprite array with one QuadRenderer per slot, the background holders when
     * asked, and the two 45-entry position arrays. setPortrait must run last here, because it
     * writes into xPositions and yPositions.
     */
    private void initialize(int qty, boolean portraitMode, boolean createBackground) {

        sprites = new QuadRenderer[qty];

        random = new Random();

        // When createBackground is false the background holders stay null here. loadBackground
        // creates them in any case, so drawBackground relies on that load having run.
        if (createBackground) {
            backgroundSprite = new QuadRenderer();
            backgroundTexture = new int[1];
        }

        for (int i = 0; i < qty; i++) {
            sprites[i] = new QuadRenderer();
        }

        xPositions = new float[45];
        yPositions = new float[45];

        setPortrait(portraitMode);

    }

    /**
     * Draws the black, half-transparent shadow of one part. It binds the part's texture slot and
     * builds the same transform drawItem builds. It then adds a small diagonal nudge that drawItem
     * lacks, which is what moves the shadow out from under the coloured quad. It uses the angles
     * from the last updateAngles call and does not refresh them.
     */
    private void drawShadow(GL10 gl, boolean buffer, int part) {

        // Every part from 0 to 44 appears in exactly one case, and together the cases use all 24
        // texture slots. Several parts share a slot, such as parts 8 and 16 on slot 7. This
        // mapping must stay identical to the one in drawItem, or a shadow would be drawn with a
        // different texture than its part.
        switch (part) {
            case 8:
            case 16:
                gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[7]);
                break;

            case 11:
            case 15:
            case 10:
                gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[6]);
                break;

            case 4:
            case 5:
            case 19:
            case 29:
                gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[4]);
                break;

            case 3:
            case 35:
                gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[3]);
                break;

            case 21:
                gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[5]);
                break;

            case 6:
            case 7:
            case 13:
            case 23:
                gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[2]);
                break;

            case 14:
                gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[9]);
                break;

            case 18:
            case 34:
                gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[10]);
                break;

            case 12:
                gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[11]);
                break;

            case 9:
            case 22:
                gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[8]);
                break;

            case 17:
                gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[12]);
                break;

            case 24:
                gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[13]);
                break;

            case 25:
                gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[14]);
                break;

            case 20:
                gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[23]);
                break;

            case 30:
            case 31:
                gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[16]);
                break;

            case 36:
                gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[17]);
                break;

            case 26:
            case 28:
            case 37:
                gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[15]);
                break;

            case 39:
                gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[18]);
                break;

            case 40:
                gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[19]);
                break;

            case 1:
            case 42:
            case 32:
            case 27:
            case 0:
                gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[0]);
                break;

            case 41:
                gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[20]);
                break;

            case 2:
            case 33:
            case 38:
                gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[1]);
                break;

            case 43:
                gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[21]);
                break;

            case 44:
                gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[22]);
                break;
        }

        // Resets the current matrix, so each part's transform starts from scratch and nothing
        // carries over from the part drawn before it.
        gl.glLoadIdentity();

        if (buffer) {

            // In buffer mode, x and y are swapped and the stored coordinates are negated.
            // The shift axes swap too: shiftY moves along x and shiftX along y. Z uses 0.5625 of
            // the base depth. With the default -2.0 that gives -1.125, the same distance
            // drawBackground uses for buffer mode. shiftZ is ignored on this path.
            gl.glTranslatef((-yPositions[part] + baseX + shiftY) * sprites[part].scale,
                    (-xPositions[part] + shiftX) * sprites[part].scale, ((depth) * 0.5625f)
                            * sprites[part].scale);

            // Parts 43 and 44 get a fixed nudge of 0.01. Every other part gets 0.05 times the
            // ratio of part 2's bitmap width to this part's width. For example, part 2 at 256 px
            // and a part at 128 px gives 0.1 on both x and y. This translate comes after the
            // scaled one and is not itself multiplied by the scale factor.
            if (part == 43 || part == 44) {
                gl.glTranslatef(0.01f, 0.01f, 0f);
            }
            else {
                gl.glTranslatef(0.05f * ((float) sprites[2].bitmapWidth / sprites[part].bitmapWidth),
                        0.05f * ((float) sprites[2].bitmapWidth / sprites[part].bitmapWidth), 0f);
            }

            // Parts 36 and 37 are placed from angles[41]. The first rotation turns by angles[41] +
            // 90, and the translate moves 3.25 or 1.65 units out along the rotated x axis. The
            // second rotation then spins the part by its own angle about that new point. Three
            // pushes are matched by the three pops after drawing, so the matrix stack ends at the
            // depth it started with.
            if (part == 37 || part == 36) {

                gl.glPushMatrix();
                gl.glRotatef(angles[41] + 90, 0, 0, 1);

                if (part == 37) {
                    gl.glTranslatef(3.25f, 0, 0);
                    gl.glPushMatrix();
                    // glRotatef normalises its axis, so (0, 0, 3.25) gives the same z-axis
                    // rotation as (0, 0, 1).
                    gl.glRotatef(angles[part], 0, 0, 3.25f);
                }
                else {
                    gl.glTranslatef(1.65f, 0, 0);
                    gl.glPushMatrix();
                    gl.glRotatef(angles[part], 0, 0, 1.65f);
                }

                gl.glPushMatrix();

                // A 180° turn about (1, 1, 0) maps (x, y, z) to (y, x, −z), mirroring the quad
                // across its diagonal. Every branch in drawShadow and drawItem applies this turn
                // just before drawing.
                gl.glRotatef(180, 1f, 1f, 0);

                // This pass draws a black shadow at half alpha. drawItem then draws the same part
                // in its own colour, so drawShadow must run before the matching drawItem.
                gl.glColor4f(0.0f, 0.0f, 0.0f, 0.5f);

                // Draw The Quad To The Screen
                sprites[part].draw(gl);

                gl.glPopMatrix();
                gl.glPopMatrix();
                gl.glPopMatrix();

            }
            else if (part == 39) {

                // Part 39 stays at its position, is rotated by angles[39], and is then grown or
                // shrunk according to millis and seconds. The mode choice follows the same flags
                // updateAngles uses for its angle.
                gl.glRotatef(angles[part], 0, 0, 1);

                gl.glRotatef(180, 1f, 1f, 0);

                // fastMode forces the bounce scaling, just as updateAngles forces the bounce angle
                // in fast mode.
                if (!fastMode) {
                    if (sweepSmooth && !sweepBounce) {
                        // web
                        if (millis < 500) {
                            // Web mode grows linearly in the first half second and shrinks in the
                            // second. Millis 0 gives 0.2, millis 250 gives 0.2 + 250 / 800 =
                            // 0.5125, and millis 999 gives about 0.201.
                            gl.glScalef(0.2f + millis / 800f, 0.2f + millis / 800f, 1f);
                        }
                        else {
                            gl.glScalef(0.2f + (1000 - millis) / 800f, 0.2f + (1000 - millis) / 800f, 1f);
                        }
                    }
                    else if (sweepSmooth && sweepBounce) {
                        // bounce
                        if (seconds % 2 == 0) {
                            // Bounce mode splits each second into three bands of about 333 ms. In
                            // an even second the scale rises from 0.2 at millis 0 to about 1.03 at
                            // millis 333 (0.2 + 333 / 400). Odd seconds run the same bands in the
                            // opposite direction. Because millis never exceeds 999, the three
                            // tests cover every value.
                            if (millis <= 333) {
                                gl.glScalef(0.2f + millis / 400f, 0.2f + millis / 400f, 1f);
                            }
                            else if (millis > 333 && millis <= 667) {
                                gl.glScalef(0.2f + (667 - millis) / 400f, 0.2f + (667 - millis) / 400f, 1f);
                            }
                            else if (millis > 667 && millis <= 1000) {
                                gl.glScalef(0.2f + (millis - 667) / 400f, 0.2f + (millis - 667) / 400f, 1f);
                            }
                        }
                        else {
                            if (millis <= 333) {
                                gl.glScalef(0.2f + (333 - millis) / 400f, 0.2f + (333 - millis) / 400f, 1f);
                            }
                            else if (millis > 333 && millis <= 667) {
                                gl.glScalef(0.2f + (millis - 333) / 400f, 0.2f + (millis - 333) / 400f, 1f);
                            }
                            else if (millis > 667 && millis <= 1000) {
                                gl.glScalef(0.2f + (1000 - millis) / 400f, 0.2f + (1000 - millis) / 400f, 1f);
                            }
                        }
                    }
                    else if (!sweepSmooth) {
                        // classic
                        if (seconds % 2 == 0) {
                            // Classic mode spans two seconds. Even seconds grow from 0.2 to about
                            // 0.824 (0.2 + 999 / 1600), and odd seconds shrink back by the same
                            // steps.
                            gl.glScalef(0.2f + millis / 1600f, +0.2f + millis / 1600f, 1f);
                        }
                        else {
                            gl.glScalef(0.2f + (1000 - millis) / 1600f, 0.2f + (1000 - millis) / 1600f, 1f);
                        }
                    }
                }
                else {
                    // bounce
                    if (seconds % 2 == 0) {
                        if (millis <= 333) {
                            gl.glScalef(0.2f + millis / 400f, 0.2f + millis / 400f, 1f);
                        }
                        else if (millis > 333 && millis <= 667) {
                            gl.glScalef(0.2f + (667 - millis) / 400f, 0.2f + (667 - millis) / 400f, 1f);
                        }
                        else if (millis > 667 && millis <= 1000) {
                            gl.glScalef(0.2f + (millis - 667) / 400f, 0.2f + (millis - 667) / 400f, 1f);
                        }
                    }
                    else {
                        if (millis <= 333) {
                            gl.glScalef(0.2f + (333 - millis) / 400f, 0.2f + (333 - millis) / 400f, 1f);
                        }
                        else if (millis > 333 && millis <= 667) {
                            gl.glScalef(0.2f + (millis - 333) / 400f, 0.2f + (millis - 333) / 400f, 1f);
                        }
                        else if (millis > 667 && millis <= 1000) {
                            gl.glScalef(0.2f + (1000 - millis) / 400f, 0.2f + (1000 - millis) / 400f, 1f);
                        }
                    }
                }

                gl.glColor4f(0.0f, 0.0f, 0.0f, 0.5f);

                // Draw The Quad To The Screen
                sprites[part].draw(gl);
            }
            else {

                // Parts 41, 43 and 44 each rotate by their angle, move out along the rotated y
                // axis by 1.475, 0.35 or 0.51 units, then turn a further −90°. setPortrait leaves
                // their positions at 0, so they circle the point given by baseX and the shifts.
                if (part == 41 || part == 43 || part == 44) {

                    if (part == 41) {
                        gl.glRotatef(angles[part], 0, 0, 1);
                        gl.glTranslatef(0, 1.475f, 0);
                        gl.glRotatef(-90, 0, 0, 1);
                    }
                    else if (part == 43) {
                        gl.glRotatef(angles[part], 0, 0, 1);
                        gl.glTranslatef(0, 0.35f, 0);
                        gl.glRotatef(-90, 0, 0, 1);
                    }
                    else {
                        gl.glRotatef(angles[part], 0, 0, 1);
                        gl.glTranslatef(0, 0.51f, 0);
                        gl.glRotatef(-90, 0, 0, 1);
                    }
                }
                else {
                    gl.glRotatef(angles[part], 0, 0, 1);
                    // Part 0 gets a fixed extra 60° on top of angles[0].
                    if (part == 0) {
                        gl.glRotatef(60, 0, 0, 1);
                    }
                }

                gl.glRotatef(180, 1f, 1f, 0);

                // Part 27 goes through the full transform but is never drawn here, and drawItem
                // skips it the same way. Only its angle and matrix are computed.
                if (part != 27) {

                    gl.glColor4f(0.0f, 0.0f, 0.0f, 0.5f);

                    // Draw The Quad To The Screen
                    sprites[part].draw(gl);
                }
            }

        }
        else {

            // Normal orientation adds baseX and the shifts directly. Every component is multiplied
            // by the sprite's scale factor so that smaller textures land at the same place as
            // larger ones.
            gl.glTranslatef(
                    ((xPositions[part] + baseX) + shiftX) * sprites[part].scale,
                    (yPositions[part] + shiftY) * sprites[part].scale,
                    (depth + shiftZ) * sprites[part].scale);

            // From here on this branch matches the buffer branch; only the first translate
            // differs. Any change to a part's transform therefore has to be made in both branches
            // here and in both branches of drawItem.
            if (part == 43 || part == 44) {
                gl.glTranslatef(0.01f, 0.01f, 0f);
            }
            else {
                gl.glTranslatef(0.05f * ((float) sprites[2].bitmapWidth / sprites[part].bitmapWidth),
                        0.05f * ((float) sprites[2].bitmapWidth / sprites[part].bitmapWidth), 0f);
            }

            if (part == 37 || part == 36) {

                gl.glPushMatrix();
                gl.glRotatef(angles[41] + 90, 0, 0, 1);

                if (part == 37) {
                    gl.glTranslatef(3.25f, 0, 0);
                    gl.glPushMatrix();
                    gl.glRotatef(angles[part], 0, 0, 3.25f);
                }
                else {
                    gl.glTranslatef(1.65f, 0, 0);
                    gl.glPushMatrix();
                    gl.glRotatef(angles[part], 0, 0, 1.65f);
                }

                gl.glPushMatrix();

                gl.glRotatef(180, 1f, 1f, 0);

                gl.glColor4f(0.0f, 0.0f, 0.0f, 0.5f);

                // Draw The Quad To The Screen
                sprites[part].draw(gl);

                gl.glPopMatrix();
                gl.glPopMatrix();
                gl.glPopMatrix();

            }
            else if (part == 39) {

                // The part 39 scale formulas repeat those of the buffer branch and of drawItem, so
                // the shadow keeps the size of the coloured hand drawn right after it.
                gl.glRotatef(angles[part], 0, 0, 1);

                gl.glRotatef(180, 1f, 1f, 0);

                if (!fastMode) {
                    if (sweepSmooth && !sweepBounce) {
                        // web
                        if (millis < 500) {
                            gl.glScalef(0.2f + millis / 800f, 0.2f + millis / 800f, 1f);
                        }
                        else {
                            gl.glScalef(0.2f + (1000 - millis) / 800f, 0.2f + (1000 - millis) / 800f, 1f);
                        }
                    }
                    else if (sweepSmooth && sweepBounce) {
                        // bounce
                        if (seconds % 2 == 0) {
                            if (millis <= 333) {
                                gl.glScalef(0.2f + millis / 400f, 0.2f + millis / 400f, 1f);
                            }
                            else if (millis > 333 && millis <= 667) {
                                gl.glScalef(0.2f + (667 - millis) / 400f, 0.2f + (667 - millis) / 400f, 1f);
                            }
                            else if (millis > 667 && millis <= 1000) {
                                gl.glScalef(0.2f + (millis - 667) / 400f, 0.2f + (millis - 667) / 400f, 1f);
                            }
                        }
                        else {
                            if (millis <= 333) {
                                gl.glScalef(0.2f + (333 - millis) / 400f, 0.2f + (333 - millis) / 400f, 1f);
                            }
                            else if (millis > 333 && millis <= 667) {
                                gl.glScalef(0.2f + (millis - 333) / 400f, 0.2f + (millis - 333) / 400f, 1f);
                            }
                            else if (millis > 667 && millis <= 1000) {
                                gl.glScalef(0.2f + (1000 - millis) / 400f, 0.2f + (1000 - millis) / 400f, 1f);
                            }
                        }
                    }
                    else if (!sweepSmooth) {
                        // classic
                        if (seconds % 2 == 0) {
                            gl.glScalef(0.2f + millis / 1600f, +0.2f + millis / 1600f, 1f);
                        }
                        else {
                            gl.glScalef(0.2f + (1000 - millis) / 1600f, 0.2f + (1000 - millis) / 1600f, 1f);
                        }
                    }
                }
                else {
                    // bounce
                    if (seconds % 2 == 0) {
                        if (millis <= 333) {
                            gl.glScalef(0.2f + millis / 400f, 0.2f + millis / 400f, 1f);
                        }
                        else if (millis > 333 && millis <= 667) {
                            gl.glScalef(0.2f + (667 - millis) / 400f, 0.2f + (667 - millis) / 400f, 1f);
                        }
                        else if (millis > 667 && millis <= 1000) {
                            gl.glScalef(0.2f + (millis - 667) / 400f, 0.2f + (millis - 667) / 400f, 1f);
                        }
                    }
                    else {
                        if (millis <= 333) {
                            gl.glScalef(0.2f + (333 - millis) / 400f, 0.2f + (333 - millis) / 400f, 1f);
                        }
                        else if (millis > 333 && millis <= 667) {
                            gl.glScalef(0.2f + (millis - 333) / 400f, 0.2f + (millis - 333) / 400f, 1f);
                        }
                        else if (millis > 667 && millis <= 1000) {
                            gl.glScalef(0.2f + (1000 - millis) / 400f, 0.2f + (1000 - millis) / 400f, 1f);
                        }
                    }
                }

                gl.glColor4f(0.0f, 0.0f, 0.0f, 0.5f);

                // Draw The Quad To The Screen
                sprites[part].draw(gl);
            }
            else {

                if (part == 41 || part == 43 || part == 44) {

                    if (part == 41) {
                        gl.glRotatef(angles[part], 0, 0, 1);
                        gl.glTranslatef(0, 1.475f, 0);
                        gl.glRotatef(-90, 0, 0, 1);
                    }
                    else if (part == 43) {
                        gl.glRotatef(angles[part], 0, 0, 1);
                        gl.glTranslatef(0, 0.35f, 0);
                        gl.glRotatef(-90, 0, 0, 1);
                    }
                    else {
                        gl.glRotatef(angles[part], 0, 0, 1);
                        gl.glTranslatef(0, 0.51f, 0);
                        gl.glRotatef(-90, 0, 0, 1);
                    }
                }
                else {
                    gl.glRotatef(angles[part], 0, 0, 1);
                    if (part == 0) {
                        gl.glRotatef(60, 0, 0, 1);
                    }
                }

                gl.glRotatef(180, 1f, 1f, 0);

                if (part != 27) {
                    gl.glColor4f(0.0f, 0.0f, 0.0f, 0.5f);

                    // Draw The Quad To The Screen
                    sprites[part].draw(gl);

                }
            }
        }

    }

    /**
     * Each draw*Shadows helper draws the shadow pass for one group. It must use the same part
     * list, in the same order, as the matching drawItem calls in drawScene.
     */
    private void drawBackShadows(GL10 gl, boolean buffer) {
        drawShadow(gl, buffer, 0);
        drawShadow(gl, buffer, 5);
        drawShadow(gl, buffer, 2);
        drawShadow(gl, buffer, 7);
        drawShadow(gl, buffer, 9);
        drawShadow(gl, buffer, 13);
        drawShadow(gl, buffer, 32);
        drawShadow(gl, buffer, 30);
    }

    /**
     * Reads the current time into the time fields, then writes the angles. When fullUpdate is set
     * it recomputes every angle used for drawing, deriving most of them from the hour, minute and
     * second angles. Otherwise it only refreshes angles 39 and 40 with the bounce formulas. The
     * buffer argument only chooses the offsets of angles 15, 10 and 11.
     */
    private void updateAngles(boolean buffer) {

        // Calendar.getInstance returns a new calendar set to the current time in the default time
        // zone. Every call, and so every drawItem, therefore sees the latest time.
        calendar = Calendar.getInstance();

        millis = calendar.get(Calendar.MILLISECOND);
        seconds = calendar.get(Calendar.SECOND);
        minutes = calendar.get(Calendar.MINUTE);
        hours12 = calendar.get(Calendar.HOUR);
        dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        hours24 = calendar.get(Calendar.HOUR_OF_DAY);

        if (fullUpdate) {

            // Hour angle, negated like the other clock angles. For example, 3:30:00.000 gives −(90
            // + 15) = −105°. Seconds and millis add at most about 0.5° more.
            angles[1] = -1
                    * ((hours12 / 12f) * 360 + (30 * (minutes / 60f))
                            + ((30 * (seconds / 60f)) / 60f) + ((30 * (millis / 60f)) / 60f / 1000f));// hour
            // Minute angle: each minute gives 6°, each second adds 0.1°, and millis add up to
            // another 0.1°. Minute 30, second 30, millis 0 gives −(180 + 3) = −183°.
            angles[29] = -1 * ((minutes / 60f) * 360 + ((millis / 1000f) * 360 / 360f * 0.1f) + (seconds / 60f)
                    * 360 / 360f * 6f);// minutes
            // Seconds angle: 6° per second, with millis filling in between seconds, plus a fixed
            // 12.5° offset. Second 15, millis 500 gives −(90 + 3 + 12.5) = −105.5°.
            angles[21] = -1 * ((seconds / 60f) * 360 + ((millis / 1000f) * 360 / 360f * 6f) + (12.5f));// seconds for orbits

            // Parts 8, 7, 13 and 16 all turn at nine times the seconds angle. angles[9], set
            // below, turns twice as fast as they do in the opposite direction.
            angles[8] = angles[21] * 9f;

            angles[7] = angles[8];

            // In buffer mode parts 15, 10 and 11 get offsets of 3°, 3° and 9° on top of six times
            // the seconds angle. Otherwise the offsets are 0°, 3° and 3°.
            if (buffer) {
                angles[15] = 3f + angles[21] * (6f);

                angles[10] = angles[15];

                angles[11] = angles[15] + 6f;
            }
            else {
                angles[15] = angles[21] * (6f);

                angles[10] = angles[15] + 3f;

                angles[11] = angles[15] + 3f;
            }

            // large hand
            if (minutes % 2 == 0) {
                // even
                angles[20] = 3f - (1.5f) * angles[21];
                // Parts 14 and 18 trail angles[20] by 3°. Part 12 turns at half the seconds rate
                // in the opposite direction, and part 17 copies it.
                angles[14] = angles[20] - 3f;
                angles[18] = angles[20] - 3f;
                angles[12] = -angles[21] / 2f;
                angles[17] = angles[12];

            }
            else {
                // odd
                angles[20] = (3f + (-180f)) - (1.5f) * angles[21];
                // In odd minutes angles 20 and 12 sit 180° further round than in even minutes. For
                // example, at second 0 (seconds angle −12.5°), angles[20] is 3 + 18.75 = 21.75° in
                // an even minute and −158.25° in an odd one.
                angles[14] = angles[20] - 3f;
                angles[18] = angles[20] - 3f;

                // first hand
                angles[12] = -180f + (-angles[21] / 2f);
                angles[17] = angles[12];
            }

            // tower wings
            angles[9] = -2f * angles[8];

            angles[13] = angles[7];

            angles[16] = angles[7];

            angles[19] = angles[21];

            // Parts 22 to 25 use multiples of the minute angle: 12, −6 and 18 times, and
            // angles[25] is the negative of angles[22]. At minute 30 (−180°), angles[22] is
            // −2160°, six whole turns, which draws the same as 0°.
            angles[22] = 12f * angles[29];
            angles[23] = -6f * angles[29];
            angles[24] = 18f * angles[29];
            angles[25] = -1f * angles[22];

            // Part 6 turns at six times the minute angle plus 3°, and part 26 copies it further
            // down.
            angles[6] = angles[29] * (6f) + 3f;

            // angles[3] is two thirds of the hour angle plus an offset of 0°, 120° or 270°. The
            // offset depends on the day of year modulo 3 and on whether hours24 is before 12. For
            // example, day 4 (4 % 3 = 1) at 03:00 gives 120 + 2 × (−90 / 3) = 60°.
            if (dayOfYear % 3 == 0) {

                if (hours24 < 12) {
                    angles[3] = 2f * (angles[1] / 3f);
                }
                else {
                    angles[3] = 270f + 2f * (angles[1] / 3f);
                }
            }
            else if (dayOfYear % 3 == 1) {
                if (hours24 < 12) {
                    angles[3] = 120f + 2f * (angles[1] / 3f);
                }
                else {
                    angles[3] = 2f * (angles[1] / 3f);
                }
            }
            else if (dayOfYear % 3 == 2) {
                if (hours24 < 12) {
                    angles[3] = 270f + 2f * (angles[1] / 3f);
                }
                else {
                    angles[3] = 120f + 2f * (angles[1] / 3f);
                }
            }

            // sliding small_hand
            angles[4] = -2f * angles[1];

            // slider
            angles[5] = -3f * angles[21];

            // angles[0] is two thirds of the minute angle with the sign reversed, plus 0°, −120°
            // or −240° chosen by minutes modulo 3. Minute 31 at second 0 (31 % 3 = 1, minute angle
            // −186°) gives −120 + 124 = 4°. Parts 27 and 42 copy this value.
            if (minutes % 3 == 0) {
                angles[0] = (-2f * (angles[29] / 3f));
            }
            else if (minutes % 3 == 1) {
                angles[0] = (-120f + (-2f * (angles[29] / 3f)));
            }
            else {
                angles[0] = (-240f + (-2f * (angles[29] / 3f)));
            }

            // front window small hand
            angles[27] = angles[0];

            // front window hand
            angles[2] = angles[1];

            // back window hand
            angles[26] = angles[6];

            // copy of other
            angles[28] = angles[2];

            // decanter hand
            angles[30] = -6 * angles[20];

            // Part 31 trails part 30 by 33°, and part 30 turns at −6 times angles[20].
            angles[31] = angles[30] - 33f;

            // kaleidoscope
            angles[32] = angles[21] * (2f);
            angles[33] = angles[32];

            // calender wings
            angles[34] = -3f * angles[21];
            // angles[35] is the seconds angle without the 12.5° offset, so it equals angles[21] +
            // 12.5. Part 37 turns at six times it, and part 36 copies part 37.
            angles[35] = -1 * ((seconds / 60f) * 360 + ((millis / 1000f) * 360 / 360f * 6f));
            // Part 38 gets a constant 0°, so it never rotates.
            angles[38] = 0;

            // out wing if connected
            angles[37] = 6 * angles[35];

            // in wing if connected
            angles[36] = angles[37];

            // tralnacsec hand

            if (!fastMode) {
                // Web mode swings part 39 across a second. Millis 0 gives −270°, 250 gives 0°, and
                // just under 500 gives about 270°. The second half sweeps back from 270° to about
                // −269° at millis 999.
                if (sweepSmooth && !sweepBounce) {
                    // web
                    if (millis < 500) {
                        angles[39] = -270f + (millis / 500f) * 540f;
                    }
                    else {
                        angles[39] = 270f + ((millis - 500) / 500f) * -540f;
                    }
                }
                else if (sweepSmooth && sweepBounce) {
                    // bounce
                    if (seconds % 2 == 0) {
                        // In an even second the first bounce band runs from −270° at millis 0 to
                        // 270° at millis 333. The later bands and the odd seconds reuse the same
                        // two linear formulas with shifted starting points.
                        if (millis <= 333) {
                            angles[39] = -270f + (millis / 333f) * 540f;
                        }
                        else if (millis > 333 && millis <= 667) {
                            angles[39] = 270f + ((667 - millis) / 333f) * -540f;
                        }
                        else if (millis > 667 && millis <= 1000) {
                            angles[39] = -270f + ((1000 - millis) / 333f) * 540f;
                        }
                    }
                    else {
                        if (millis <= 333) {
                            angles[39] = 270f + ((667 - millis) / 333f) * -540f;
                        }
                        else if (millis > 333 && millis <= 667) {
                            angles[39] = -270f + ((1000 - millis) / 333f) * 540f;

                        }
                        else if (millis > 667 && millis <= 1000) {
                            angles[39] = 270f + ((667 - millis) / 333f) * -540f;
                        }
                    }
                }
                else if (!sweepSmooth) {
                    // Classic mode takes two seconds per swing. Even seconds go from −270° to
                    // about 269.5° (−270 + 0.999 × 540), and odd seconds return from 270°.
                    if (seconds % 2 == 0) {
                        angles[39] = -270f + ((millis / 1000f) * 540f);
                    }
                    else {
                        angles[39] = 270f + ((millis / 1000f) * -540f);
                    }
                }
            }
            else {
                // fastMode uses the bounce formulas without looking at the sweep flags, the same
                // as the reduced update below.
                if (seconds % 2 == 0) {
                    if (millis <= 333) {
                        angles[39] = -270f + (millis / 333f) * 540f;
                    }
                    else if (millis > 333 && millis <= 667) {
                        angles[39] = 270f + ((667 - millis) / 333f) * -540f;
                    }
                    else if (millis > 667 && millis <= 1000) {
                        angles[39] = -270f + ((1000 - millis) / 333f) * 540f;
                    }
                }
                else {
                    if (millis <= 333) {
                        angles[39] = 270f + ((667 - millis) / 333f) * -540f;
                    }
                    else if (millis > 333 && millis <= 667) {
                        angles[39] = -270f + ((1000 - millis) / 333f) * 540f;

                    }
                    else if (millis > 667 && millis <= 1000) {
                        angles[39] = 270f + ((667 - millis) / 333f) * -540f;
                    }
                }
            }

            // sweep hand if connected

            angles[40] = angles[39];

            // moon
            angles[41] = -1 * ((seconds / 60f) * 360 + ((millis / 1000f) * 360 / 360f * 6f));

            // smooth hours
            angles[43] = angles[1];

            // smooth minutes
            angles[44] = angles[29];

            angles[42] = angles[0];

        }
        else {

            // tralnacsec hand

            if (seconds % 2 == 0) {
                // Without a full update only the part 39 angle and its copy in angles[40] move,
                // always by the bounce formulas. Every other angle keeps its value from the last
                // full update.
                if (millis <= 333) {
                    angles[39] = -270f + (millis / 333f) * 540f;
                }
                else if (millis > 333 && millis <= 667) {
                    angles[39] = 270f + ((667 - millis) / 333f) * -540f;
                }
                else if (millis > 667 && millis <= 1000) {
                    angles[39] = -270f + ((1000 - millis) / 333f) * 540f;
                }
            }
            else {
                if (millis <= 333) {
                    angles[39] = 270f + ((667 - millis) / 333f) * -540f;
                }
                else if (millis > 333 && millis <= 667) {
                    angles[39] = -270f + ((1000 - millis) / 333f) * 540f;

                }
                else if (millis > 667 && millis <= 1000) {
                    angles[39] = 270f + ((667 - millis) / 333f) * -540f;
                }
            }

            // sweep hand if connected

            angles[40] = angles[39];
        }

    }

    private void drawMidShadows(GL10 gl, boolean buffer) {
        drawShadow(gl, buffer, 3);
        drawShadow(gl, buffer, 4);
        drawShadow(gl, buffer, 8);
        drawShadow(gl, buffer, 16);
        drawShadow(gl, buffer, 14);
        drawShadow(gl, buffer, 28);
        drawShadow(gl, buffer, 33);
        drawShadow(gl, buffer, 34);
        drawShadow(gl, buffer, 35);
    }

    private void drawFrontShadows(GL10 gl, boolean buffer) {
        drawShadow(gl, buffer, 18);
        drawShadow(gl, buffer, 19);
        drawShadow(gl, buffer, 12);
        drawShadow(gl, buffer, 36);
    }

    private void drawOuterShadows(GL10 gl, boolean buffer) {
        drawShadow(gl, buffer, 6);
        drawShadow(gl, buffer, 1);
        drawShadow(gl, buffer, 17);
        drawShadow(gl, buffer, 22);
        drawShadow(gl, buffer, 23);
        drawShadow(gl, buffer, 24);
        drawShadow(gl, buffer, 25);
        drawShadow(gl, buffer, 38);
        drawShadow(gl, buffer, 37);
    }

    private void drawSecondHandShadow(GL10 gl, boolean buffer) {
        drawShadow(gl, buffer, 39);
    }

    private void drawTrailHandShadow(GL10 gl, boolean buffer) {
        drawShadow(gl, buffer, 40);
    }

    /**
     * drawScene calls this and drawOrbitShadows back to back. The seven shadows of parts 15, 10,
     * 11, 41, 21, 20 and 31 therefore all lie under those parts' coloured passes.
     */
    private void drawCenterShadows(GL10 gl, boolean buffer) {
        drawShadow(gl, buffer, 15);
        drawShadow(gl, buffer, 10);
        drawShadow(gl, buffer, 11);
    }

    private void drawOrbitShadows(GL10 gl, boolean buffer) {
        drawShadow(gl, buffer, 41);
        drawShadow(gl, buffer, 21);
        drawShadow(gl, buffer, 20);
        drawShadow(gl, buffer, 31);
    }

    /**
     * Part 27 produces no quad here, because drawShadow skips drawing it.
     */
    private void drawLowerShadows(GL10 gl, boolean buffer) {
        drawShadow(gl, buffer, 26); // back window
        drawShadow(gl, buffer, 27); // front window
        drawShadow(gl, buffer, 42); // kal front
        drawShadow(gl, buffer, 29); // kal back

    }

    public void setBaseX(float x) {
        baseX = x;
    }

    /**
     * Each drawShadow and drawItem call reads these fields afresh, so new values move every part
     * drawn after the call.
     */
    public void setShift(float x, float y, float z) {
        shiftX = x;
        shiftY = y;
        shiftZ = z;
    }

    /**
     * Takes effect at the next drawBackground. 0 leaves the background at full brightness and 255
     * draws it black; for example, 51 gives 204 / 255 = 0.8.
     */
    public void setFade(int i) {
        fade = i;
    }

    /**
     * num is a part index, and r, g and b are expected in 0–255. They are stored in the sprite's
     * red, green and blue fields, which drawItem reads back as colour.
     */
    public void setSpriteColor(int num, int r, int g, int b) {
        sprites[num].red = r;
        sprites[num].green = g;
        sprites[num].blue = b;

    }

    public void setMetrics(DisplayMetrics metrics) {
        this.metrics = metrics;
    }

    /**
     * Decodes a drawable resource, halves it on smaller screens, uploads it into texture slot id
     * with linear filtering, and records its width and scale factor on every part listed in
     * spritesArray. id must be the slot that drawShadow and drawItem bind for those parts. For
     * example, parts 8 and 16 both bind slot 7, so a texture for them belongs in slot 7 with both
     * indices listed.
     */
    public void loadSpriteTexture(GL10 gl, Context context, int id, int resource, int[] spritesArray) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        // With inScaled off, the decoded bitmap keeps the image's own pixel size and is not scaled
        // for screen density.
        o.inScaled = false;

        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resource, o);
        // Bitmaps are halved when the longer screen side is 1370 px or less. For example, 1280 ×
        // 720 halves a 512 px texture to 256. The scale factor below is then based on 256.
        if (metrics.widthPixels > metrics.heightPixels) {
            if (metrics.widthPixels <= 1370) {
                bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2,
                        false);
            }
        }
        else {
            if (metrics.heightPixels <= 1370) {
                bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2,
                        false);
            }
        }

        // The slot is bound first so that the filter settings and texImage2D apply to this
        // texture.
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[id]);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);

        for (int i = 0; i < spritesArray.length; i++) {
            // The sprite's bitmapWidth is the uploaded bitmap width after any halving, and
            // drawShadow's offset ratio divides by it. Scale is a power-of-two factor inverse to
            // that width, so width × scale stays 1024 through the 1024 band. For example, width
            // 256 gives 4, which becomes 2 when halfSize is set. Widths above 1024 leave scale as
            // it was.
            sprites[spritesArray[i]].bitmapWidth = bitmap.getWidth();
            if (bitmap.getWidth() <= 8) {
                sprites[spritesArray[i]].scale = 128;
            }
            else if (bitmap.getWidth() <= 16) {
                sprites[spritesArray[i]].scale = 64;
            }
            else if (bitmap.getWidth() <= 32) {
                sprites[spritesArray[i]].scale = 32;
            }
            else if (bitmap.getWidth() <= 64) {
                sprites[spritesArray[i]].scale = 16;
            }
            else if (bitmap.getWidth() <= 128) {
                sprites[spritesArray[i]].scale = 8;
            }
            else if (bitmap.getWidth() <= 256) {
                sprites[spritesArray[i]].scale = 4;
            }
            else if (bitmap.getWidth() <= 512) {
                sprites[spritesArray[i]].scale = 2;
            }
            else if (bitmap.getWidth() <= 1024) {
                sprites[spritesArray[i]].scale = 1;
            }

            // The scale factor is halved with integer division, so 1 becomes 0 when halfSize is
            // set. With a factor of 0, every translation for that sprite collapses to the origin.
            if (halfSize) {
                sprites[spritesArray[i]].scale = sprites[spritesArray[i]].scale / 2;
            }
        }

        // recycle frees the bitmap's pixel memory once the upload is done. System.gc only requests
        // a collection.
        bitmap.recycle();
        System.gc();
    }

    /**
     * Chooses the background image from a key. "~0" to "~10" select bundled drawables, and any
     * other value is taken as the name of an imported file. The bitmap is halved on screens up to
     * 1370 px on the longer side, as sprite textures are, then uploaded into a newly generated
     * texture that drawBackground binds.
     */
    public void loadBackground(GL10 gl, Context context, String background, int quality) {

        Bitmap map = null;

        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inScaled = false;

        // The keys are compared exactly, so "~10" has its own test and is not caught by "~1".
        if (background.equals("~0")) {
            map = BitmapFactory.decodeResource(context.getResources(), R.drawable.back_bismuth_2, o);
        }
        else if (background.equals("~1")) {
            map = BitmapFactory.decodeResource(context.getResources(), R.drawable.back_clouds_2, o);
        }
        else if (background.equals("~2")) {
            map = BitmapFactory.decodeResource(context.getResources(), R.drawable.back_crystals_2, o);
        }
        else if (background.equals("~3")) {
            map = BitmapFactory.decodeResource(context.getResources(), R.drawable.back_desert_2, o);
        }
        else if (background.equals("~4")) {
            map = BitmapFactory.decodeResource(context.getResources(), R.drawable.back_earth_2, o);
        }
        else if (background.equals("~5")) {
            map = BitmapFactory.decodeResource(context.getResources(), R.drawable.back_milkyway_2, o);
        }
        else if (background.equals("~6")) {
            map = BitmapFactory.decodeResource(context.getResources(), R.drawable.back_space_2, o);
        }
        else if (background.equals("~7")) {
            map = BitmapFactory.decodeResource(context.getResources(), R.drawable.back_space_orange_2, o);
        }
        else if (background.equals("~8")) {
            map = BitmapFactory.decodeResource(context.getResources(), R.drawable.back_space_purple_2, o);
        }
        else if (background.equals("~9")) {
            map = BitmapFactory.decodeResource(context.getResources(), R.drawable.back_volcano_2, o);
        }
        else if (background.equals("~10")) {
            map = BitmapFactory.decodeResource(context.getResources(), R.drawable.back_wood_2, o);
        }
        else {

            // Imported names are resolved under the app's files directory in images/imported. A
            // name ending in "x" loads a .jpg file and any other name a .png file; for example,
            // "abcx" reads images/imported/abcx.jpg.
            String target = context.getFilesDir().getAbsolutePath().concat("/images/imported/")
                    .concat(background);

            if (background.substring(background.length() - 1).equals("x")) {
                target = target.concat(".jpg");
            }
            else {
                target = target.concat(".png");
            }

            map = BitmapFactory.decodeFile(target, o);

            // decodeFile returns null when the file is missing or can't be decoded. The wood
            // drawable is used instead, so map is never null when the scaling below runs.
            if (map == null) {

                map = BitmapFactory.decodeResource(context.getResources(), R.drawable.back_wood_2, o);
            }
        }

        // Same halving rule as loadSpriteTexture. For example, a 2048 × 1024 background becomes
        // 1024 × 512 on a 1280 × 720 screen.
        if (metrics.widthPixels > metrics.heightPixels) {
            if (metrics.widthPixels <= 1370) {
                map = Bitmap.createScaledBitmap(map, map.getWidth() / 2, map.getHeight() / 2, false);
            }
        }
        else {
            if (metrics.heightPixels <= 1370) {
                map = Bitmap.createScaledBitmap(map, map.getWidth() / 2, map.getHeight() / 2, false);
            }
        }

        // Each call replaces the sprite and generates a new texture name, so the next
        // drawBackground shows the most recently loaded image.
        backgroundTexture = new int[1];
        backgroundSprite = new QuadRenderer();

        gl.glGenTextures(1, backgroundTexture, 0); // Get a texture buffer
        gl.glBindTexture(GL10.GL_TEXTURE_2D, backgroundTexture[0]);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);

        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, map, 0);
        map.recycle();

    }

    /**
     * Draws the background quad at a fixed distance and ignores depth, baseX and the shifts.
     * Buffer mode turns it 270° and places it at −1.125, and normal mode turns it 180° and places
     * it at −2.0. The push and pop around the flip restore the matrix as it was after the
     * translate.
     */
    public void drawBackground(GL10 gl, boolean buffer) {

        gl.glBindTexture(GL10.GL_TEXTURE_2D, backgroundTexture[0]);
        gl.glLoadIdentity();

        if (buffer) {
            gl.glRotatef(270f, 0, 0, 1);
            gl.glTranslatef(0.0f, 0.0f, -1.125f); // Move Into The Screen
        }
        else {
            gl.glRotatef(180f, 0, 0, 1);
            gl.glTranslatef(0.0f, 0.0f, -2.0f); // Move Into The Screen
        }

        gl.glPushMatrix();

        // A 180° turn about the y axis mirrors the quad left to right.
        gl.glRotatef(180, 0f, 1f, 0);

        // fade scales only red, green and blue; alpha stays at 1.
        gl.glColor4f((255 - fade) / 255f, (255 - fade) / 255f, (255 - fade) / 255f, 1f);

        backgroundSprite.draw(gl);

        gl.glPopMatrix();

    }

    /**
     * Draws one part in its own colour. It first refreshes the time and angles, then binds the
     * part's texture slot and builds the same transform as drawShadow, without the diagonal nudge.
     * Because every call reads the clock, parts drawn later in a frame may use a slightly later
     * time than earlier ones.
     */
    public void drawItem(GL10 gl, boolean buffer, int item) {
        // updateAngles receives the portrait flag here. The offsets it picks for angles 15, 10 and
        // 11 therefore follow the layout set by setPortrait, not this call's buffer argument.
        updateAngles(portrait);

        // Same part-to-slot mapping as in drawShadow, with the cases in a different order.
        switch (item) {
            case 8:
            case 16:
                gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[7]);
                break;

            case 11:
            case 15:
            case 10:
                gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[6]);
                break;

            case 4:
            case 5:
            case 19:
            case 29:
                gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[4]);
                break;

            case 3:
            case 35:
                gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[3]);
                break;

            case 21:
                gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[5]);
                break;

            case 6:
            case 7:
            case 13:
            case 23:
                gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[2]);
                break;

            case 14:
                gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[9]);
                break;

            case 12:
                gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[11]);
                break;

            case 36:
                gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[17]);
                break;

            case 39:
                gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[18]);
                break;

            case 40:
                gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[19]);
                break;

            case 18:
            case 34:
                gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[10]);
                break;

            case 9:
            case 22:
                gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[8]);
                break;

            case 17:
                gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[12]);
                break;

            case 24:
                gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[13]);
                break;

            case 25:
                gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[14]);
                break;

            case 20:
                gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[23]);
                break;

            case 30:
            case 31:
                gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[16]);
                break;

            case 26:
            case 28:
            case 37:
                gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[15]);
                break;

            case 1:
            case 42:
            case 32:
            case 27:
            case 0:
                gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[0]);
                break;

            case 41:
                gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[20]);
                break;

            case 43:
                gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[21]);
                break;

            case 44:
                gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[22]);
                break;

            case 2:
            case 33:
            case 38:
                gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[1]);
                break;

        }

        // In this method the identity is loaded inside each branch, while drawShadow loads it once
        // before branching. In both methods no transform survives from the previous part.
        if (buffer) {

            gl.glLoadIdentity();

            // Same buffer-mode placement as drawShadow: x and y swap and are negated, and the
            // distance is 0.5625 of depth. With the default depth −2.0 and scale 4, the z
            // component is −1.125 × 4 = −4.5.
            gl.glTranslatef((-yPositions[item] + baseX + shiftY) * sprites[item].scale,
                    (-xPositions[item] + shiftX) * sprites[item].scale, ((depth) * 0.5625f)
                            * sprites[item].scale);

            if (item == 37 || item == 36) {

                gl.glPushMatrix();
                gl.glRotatef(angles[41] + 90, 0, 0, 1);

                if (item == 37) {
                    gl.glTranslatef(3.25f, 0, 0);
                    gl.glPushMatrix();
                    gl.glRotatef(angles[item], 0, 0, 3.25f);
                }
                else {
                    gl.glTranslatef(1.65f, 0, 0);
                    gl.glPushMatrix();
                    gl.glRotatef(angles[item], 0, 0, 1.65f);
                }

                gl.glPushMatrix();

                gl.glRotatef(180, 1f, 1f, 0);

                // The sprite's red, green and blue fields hold the 0–255 values set by
                // setSpriteColor. They are divided by 255 to give GL colour components.
                gl.glColor4f(sprites[item].red / 255f, sprites[item].green / 255f,
                        sprites[item].blue / 255f, 1f);

                // Draw The Quad To The Screen
                sprites[item].draw(gl);

                gl.glPopMatrix();
                gl.glPopMatrix();
                gl.glPopMatrix();

            }
            else if (item == 39) {

                gl.glRotatef(angles[item], 0, 0, 1);

                gl.glRotatef(180, 1f, 1f, 0);

                if (!fastMode) {
                    if (sweepSmooth && !sweepBounce) {
                        // web
                        if (millis < 500) {
                            gl.glScalef(0.2f + millis / 800f, 0.2f + millis / 800f, 1f);
                        }
                        else {
                            gl.glScalef(0.2f + (1000 - millis) / 800f, 0.2f + (1000 - millis) / 800f, 1f);
                        }
                    }
                    else if (sweepSmooth && sweepBounce) {
                        // bounce
                        if (seconds % 2 == 0) {
                            if (millis <= 333) {
                                gl.glScalef(0.2f + millis / 400f, 0.2f + millis / 400f, 1f);
                            }
                            else if (millis > 333 && millis <= 667) {
                                gl.glScalef(0.2f + (667 - millis) / 400f, 0.2f + (667 - millis) / 400f, 1f);
                            }
                            else if (millis > 667 && millis <= 1000) {
                                gl.glScalef(0.2f + (millis - 667) / 400f, 0.2f + (millis - 667) / 400f, 1f);
                            }
                        }
                        else {
                            if (millis <= 333) {
                                gl.glScalef(0.2f + (333 - millis) / 400f, 0.2f + (333 - millis) / 400f, 1f);
                            }
                            else if (millis > 333 && millis <= 667) {
                                gl.glScalef(0.2f + (millis - 333) / 400f, 0.2f + (millis - 333) / 400f, 1f);
                            }
                            else if (millis > 667 && millis <= 1000) {
                                gl.glScalef(0.2f + (1000 - millis) / 400f, 0.2f + (1000 - millis) / 400f, 1f);
                            }
                        }
                    }
                    else if (!sweepSmooth) {
                        // classic
                        if (seconds % 2 == 0) {
                            gl.glScalef(0.2f + millis / 1600f, +0.2f + millis / 1600f, 1f);
                        }
                        else {
                            gl.glScalef(0.2f + (1000 - millis) / 1600f, 0.2f + (1000 - millis) / 1600f, 1f);
                        }
                    }
                }
                else {
                    // bounce
                    if (seconds % 2 == 0) {
                        if (millis <= 333) {
                            gl.glScalef(0.2f + millis / 400f, 0.2f + millis / 400f, 1f);
                        }
                        else if (millis > 333 && millis <= 667) {
                            gl.glScalef(0.2f + (667 - millis) / 400f, 0.2f + (667 - millis) / 400f, 1f);
                        }
                        else if (millis > 667 && millis <= 1000) {
                            gl.glScalef(0.2f + (millis - 667) / 400f, 0.2f + (millis - 667) / 400f, 1f);
                        }
                    }
                    else {
                        if (millis <= 333) {
                            gl.glScalef(0.2f + (333 - millis) / 400f, 0.2f + (333 - millis) / 400f, 1f);
                        }
                        else if (millis > 333 && millis <= 667) {
                            gl.glScalef(0.2f + (millis - 333) / 400f, 0.2f + (millis - 333) / 400f, 1f);
                        }
                        else if (millis > 667 && millis <= 1000) {
                            gl.glScalef(0.2f + (1000 - millis) / 400f, 0.2f + (1000 - millis) / 400f, 1f);
                        }
                    }
                }

                gl.glColor4f(sprites[item].red / 255f, sprites[item].green / 255f,
                        sprites[item].blue / 255f, 1);

                // Draw The Quad To The Screen
                sprites[item].draw(gl);
            }
            else {

                if (item == 41 || item == 43 || item == 44) {

                    if (item == 41) {
                        gl.glRotatef(angles[item], 0, 0, 1);
                        gl.glTranslatef(0, 1.475f, 0);
                        gl.glRotatef(-90, 0, 0, 1);
                    }
                    else if (item == 43) {
                        gl.glRotatef(angles[item], 0, 0, 1);
                        gl.glTranslatef(0, 0.35f, 0);
                        gl.glRotatef(-90, 0, 0, 1);
                    }
                    else {
                        gl.glRotatef(angles[item], 0, 0, 1);
                        gl.glTranslatef(0, 0.51f, 0);
                        gl.glRotatef(-90, 0, 0, 1);
                    }
                }
                else {
                    gl.glRotatef(angles[item], 0, 0, 1);
                    if (item == 0) {
                        gl.glRotatef(60, 0, 0, 1);
                    }
                }

                gl.glRotatef(180, 1f, 1f, 0);

                if (item != 27) {

                    gl.glColor4f(sprites[item].red / 255f, sprites[item].green / 255f,
                            sprites[item].blue / 255f, 1);

                    // Draw The Quad To The Screen
                    sprites[item].draw(gl);
                }
            }

        }
        else {

            gl.glLoadIdentity();

            // Normal-mode placement. For example, with portrait off, part 2 at (−0.675, 0.539)
            // with baseX 0, no shifts, depth −2.0 and scale 2 is translated to (−1.35, 1.078,
            // −4.0).
            gl.glTranslatef(
                    ((xPositions[item] + baseX) + shiftX) * sprites[item].scale,
                    (yPositions[item] + shiftY) * sprites[item].scale,
                    (depth + shiftZ) * sprites[item].scale);

            if (item == 37 || item == 36) {

                gl.glPushMatrix();
                gl.glRotatef(angles[41] + 90, 0, 0, 1);

                if (item == 37) {
                    gl.glTranslatef(3.25f, 0, 0);
                    gl.glPushMatrix();
                    gl.glRotatef(angles[item], 0, 0, 3.25f);
                }
                else {
                    gl.glTranslatef(1.65f, 0, 0);
                    gl.glPushMatrix();
                    gl.glRotatef(angles[item], 0, 0, 1.65f);
                }

                gl.glPushMatrix();

                gl.glRotatef(180, 1f, 1f, 0);

                gl.glColor4f(sprites[item].red / 255f, sprites[item].green / 255f,
                        sprites[item].blue / 255f, 1f);

                // Draw The Quad To The Screen
                sprites[item].draw(gl);

                gl.glPopMatrix();
                gl.glPopMatrix();
                gl.glPopMatrix();

            }
            else if (item == 39) {

                gl.glRotatef(angles[item], 0, 0, 1);

                gl.glRotatef(180, 1f, 1f, 0);

                if (!fastMode) {
                    if (sweepSmooth && !sweepBounce) {
                        // web
                        if (millis < 500) {
                            gl.glScalef(0.2f + millis / 800f, 0.2f + millis / 800f, 1f);
                        }
                        else {
                            gl.glScalef(0.2f + (1000 - millis) / 800f, 0.2f + (1000 - millis) / 800f, 1f);
                        }
                    }
                    else if (sweepSmooth && sweepBounce) {
                        // bounce
                        if (seconds % 2 == 0) {
                            if (millis <= 333) {
                                gl.glScalef(0.2f + millis / 400f, 0.2f + millis / 400f, 1f);
                            }
                            else if (millis > 333 && millis <= 667) {
                                gl.glScalef(0.2f + (667 - millis) / 400f, 0.2f + (667 - millis) / 400f, 1f);
                            }
                            else if (millis > 667 && millis <= 1000) {
                                gl.glScalef(0.2f + (millis - 667) / 400f, 0.2f + (millis - 667) / 400f, 1f);
                            }
                        }
                        else {
                            if (millis <= 333) {
                                gl.glScalef(0.2f + (333 - millis) / 400f, 0.2f + (333 - millis) / 400f, 1f);
                            }
                            else if (millis > 333 && millis <= 667) {
                                gl.glScalef(0.2f + (millis - 333) / 400f, 0.2f + (millis - 333) / 400f, 1f);
                            }
                            else if (millis > 667 && millis <= 1000) {
                                gl.glScalef(0.2f + (1000 - millis) / 400f, 0.2f + (1000 - millis) / 400f, 1f);
                            }
                        }
                    }
                    else if (!sweepSmooth) {
                        // classic
                        if (seconds % 2 == 0) {
                            gl.glScalef(0.2f + millis / 1600f, +0.2f + millis / 1600f, 1f);
                        }
                        else {
                            gl.glScalef(0.2f + (1000 - millis) / 1600f, 0.2f + (1000 - millis) / 1600f, 1f);
                        }
                    }
                }
                else {
                    // bounce
                    if (seconds % 2 == 0) {
                        if (millis <= 333) {
                            gl.glScalef(0.2f + millis / 400f, 0.2f + millis / 400f, 1f);
                        }
                        else if (millis > 333 && millis <= 667) {
                            gl.glScalef(0.2f + (667 - millis) / 400f, 0.2f + (667 - millis) / 400f, 1f);
                        }
                        else if (millis > 667 && millis <= 1000) {
                            gl.glScalef(0.2f + (millis - 667) / 400f, 0.2f + (millis - 667) / 400f, 1f);
                        }
                    }
                    else {
                        if (millis <= 333) {
                            gl.glScalef(0.2f + (333 - millis) / 400f, 0.2f + (333 - millis) / 400f, 1f);
                        }
                        else if (millis > 333 && millis <= 667) {
                            gl.glScalef(0.2f + (millis - 333) / 400f, 0.2f + (millis - 333) / 400f, 1f);
                        }
                        else if (millis > 667 && millis <= 1000) {
                            gl.glScalef(0.2f + (1000 - millis) / 400f, 0.2f + (1000 - millis) / 400f, 1f);
                        }
                    }
                }

                gl.glColor4f(sprites[item].red / 255f, sprites[item].green / 255f,
                        sprites[item].blue / 255f, 0.5f);

                // Draw The Quad To The Screen
                sprites[item].draw(gl);
            }
            else {

                if (item == 41 || item == 43 || item == 44) {

                    if (item == 41) {
                        gl.glRotatef(angles[item], 0, 0, 1);
                        gl.glTranslatef(0, 1.475f, 0);
                        gl.glRotatef(-90, 0, 0, 1);
                    }
                    else if (item == 43) {
                        gl.glRotatef(angles[item], 0, 0, 1);
                        gl.glTranslatef(0, 0.35f, 0);
                        gl.glRotatef(-90, 0, 0, 1);
                    }
                    else {
                        gl.glRotatef(angles[item], 0, 0, 1);
                        gl.glTranslatef(0, 0.51f, 0);
                        gl.glRotatef(-90, 0, 0, 1);
                    }
                }
                else {
                    gl.glRotatef(angles[item], 0, 0, 1);
                    if (item == 0) {
                        gl.glRotatef(60, 0, 0, 1);
                    }
                }

                gl.glRotatef(180, 1f, 1f, 0);

                if (item != 27) {
                    gl.glColor4f(sprites[item].red / 255f, sprites[item].green / 255f,
                            sprites[item].blue / 255f, 1);

                    // Draw The Quad To The Screen
                    sprites[item].draw(gl);

                }
            }
        }
    }

    /**
     * When sprite is true, creates fresh, empty background holders. Their texture name stays 0
     * until loadBackground generates one.
     */
    public void enableBackground(boolean sprite) {
        if (sprite) {
            backgroundSprite = new QuadRenderer();
            backgroundTexture = new int[1];
        }
    }

    /**
     * The new flags change part 39's scale from the next drawn frame, but its angle only at the
     * next full update. Between full updates the angle always follows the bounce formulas.
     */
    public void setSweepModes(boolean web, boolean bouncing) {
        sweepSmooth = web;
        sweepBounce = bouncing;
    }

    /**
     * For example, −3.0 places parts at −3.0 × scale in normal mode, plus shiftZ, and at −1.6875 ×
     * scale in buffer mode. The background keeps its own fixed distances.
     */
    public void setDepth(float d) {
        depth = d;
    }

    /**
     * Picks fullUpdate from the millis value of the previous clock read, then draws the scene and
     * records the time. Full updates happen only in four windows of each second: millis 0–20,
     * 310–340, 650–680 and 980–999. For example, a previous millis of 500 makes the whole frame
     * refresh only angles 39 and 40.
     */
    public void drawFrame(GL10 gl, boolean buffer) {

        if (millis >= 310 && millis <= 340) {
            fullUpdate = true;
        }
        else if (millis >= 650 && millis <= 680) {
            fullUpdate = true;
        }
        else if (millis < 980 && millis > 20) {
            fullUpdate = false;
        }
        else {
            fullUpdate = true;
        }

        // Every drawItem call inside drawScene uses the fullUpdate chosen above, even though each
        // call reads a newer millis.
        drawScene(gl, buffer);

        lastMillis = millis;
        lastSeconds = seconds;

    }

    /**
     * Writes the layout position of each part, using the second set when mode is true. Entries 26,
     * 27, 28, 31, 33 and 42 copy other parts' positions, so those copies must stay after the lines
     * they copy from. The flag also reaches the angles of parts 15, 10 and 11, through drawItem's
     * updateAngles call.
     */
    public void setPortrait(boolean mode) {

        portrait = mode;

        if (!mode) {
            xPositions[1] = 0.0f;
            yPositions[1] = 0.0f;

            xPositions[2] = -0.675f; // front window
            yPositions[2] = 0.539f;

            xPositions[6] = -0.42f; // back window
            yPositions[6] = -0.1f;

            xPositions[3] = -0.36f; // west wing
            yPositions[3] = 0.75f;

            xPositions[4] = 0.055f; // west small hand
            yPositions[4] = 0.43f;

            xPositions[5] = 0.5f; // rod
            yPositions[5] = 0.39f;

            xPositions[0] = -0.3975f; // copy
            yPositions[0] = 0.195f;

            // ++moon & timeline

            xPositions[21] = 0f;
            yPositions[21] = 0f;

            xPositions[15] = -0.21775f;
            yPositions[15] = -0.365f;

            xPositions[10] = -0.21775f;
            yPositions[10] = 0.365f;

            xPositions[11] = 0.43f;
            yPositions[11] = 0f;

            xPositions[20] = 0.0f;
            yPositions[20] = 0.0f;

            xPositions[8] = 0.125f; // compass west
            yPositions[8] = -0.44f;

            xPositions[7] = 0.125f; // compass mirror
            yPositions[7] = -0.44f;

            xPositions[9] = 0.14f; // compass east
            yPositions[9] = -0.705f;

            xPositions[13] = 0.375f;// 1st in
            yPositions[13] = -0.82f;

            xPositions[16] = 0.375f;// 1st out
            yPositions[16] = -0.82f;

            xPositions[14] = 0.1f;// wing1 in
            yPositions[14] = -1.125f;

            xPositions[18] = 0.1f;// wing1 out
            yPositions[18] = -1.125f;

            xPositions[19] = -0.19f; // inner empty middle
            yPositions[19] = -1.14f;

            xPositions[12] = -0.475f; // out wing1
            yPositions[12] = -0.6975f;

            xPositions[17] = -0.475f; // in wing1
            yPositions[17] = -0.6975f;

            xPositions[22] = -0.52f; // inner wing1 1st
            yPositions[22] = -0.58f;

            xPositions[23] = -0.775f; // inner wing1 2nd
            yPositions[23] = -0.5f;

            xPositions[24] = -0.785f; // inner wing1 3rd
            yPositions[24] = -0.27f;

            xPositions[25] = -0.64f; // inner wing1 4th
            yPositions[25] = -0.25f;

            // -x lower level

            xPositions[26] = xPositions[6];// back
            yPositions[26] = yPositions[6];

            xPositions[27] = xPositions[0];// front
            yPositions[27] = yPositions[0];

            // ++small in
            xPositions[28] = xPositions[2];
            yPositions[28] = yPositions[2];

            xPositions[29] = 0.0f;
            yPositions[29] = 0.0f;

            xPositions[30] = 0.33f;// small wing out
            yPositions[30] = 0.225f;

            xPositions[31] = xPositions[30];// small wing in 1st
            yPositions[31] = yPositions[30];

            xPositions[32] = 0.805f; // inner middle
            yPositions[32] = 0.705f;

            xPositions[33] = xPositions[32]; // 2nd small in 1st
            yPositions[33] = yPositions[32];

            xPositions[34] = 0.7525f; // 3rd 2nd small in 3rd
            yPositions[34] = 0.9875f;

            xPositions[35] = 0.3f; // tralnacsec wing1 out
            yPositions[35] = 1.1f;

            xPositions[38] = 0.3f; // tralnacsec wing1 in
            yPositions[38] = 1.1f;

            xPositions[37] = 0.3f; // tralnacsec wing2 out
            yPositions[37] = 1.1f;

            xPositions[36] = 0.3f; // tralnacsec wing2 in
            yPositions[36] = 1.1f;

            xPositions[39] = 0.3f; // tralnacsec main
            yPositions[39] = 1.1f;

            xPositions[40] = 0.3f; // tralnacsec main
            yPositions[40] = 1.1f;

            // Part 42 takes part 0's position, as part 27 does, so the three parts share one spot.
            xPositions[42] = xPositions[0]; // kal1
            yPositions[42] = yPositions[0];

        }
        else {

            // This branch assigns the same indices as the other one and leaves 41, 43 and 44 at 0.
            xPositions[1] = 0.0f;
            yPositions[1] = 0.0f;

            xPositions[2] = -0.5375f; // front window
            yPositions[2] = 0.6375f;

            xPositions[6] = 0.13f; // back window
            yPositions[6] = 0.43f;

            xPositions[3] = -0.7f; // west wing
            yPositions[3] = 0.3f;

            xPositions[4] = -0.4175f; // west small hand
            yPositions[4] = -0.1485f;

            xPositions[5] = -0.325f; // rod
            yPositions[5] = -0.5425f;

            xPositions[0] = -0.165f; // copy
            yPositions[0] = 0.405f;

            // ++moon & timeline

            xPositions[21] = 0f;
            yPositions[21] = 0f;

            xPositions[15] = 0f;
            yPositions[15] = -0.43f;

            xPositions[10] = -0.3675f;
            yPositions[10] = 0.22f;

            xPositions[11] = 0.3675f;
            yPositions[11] = 0.22f;

            xPositions[20] = 0.0f;
            yPositions[20] = 0.0f;

            xPositions[8] = 0.44f; // compass west
            yPositions[8] = -0.125f;

            xPositions[7] = 0.44f; // compass mirror
            yPositions[7] = -0.125f;

            xPositions[9] = 0.695f; // compass east
            yPositions[9] = -0.05f;

            xPositions[13] = 0.71f;// 1st in
            yPositions[13] = 0.215f;

            xPositions[16] = 0.71f;// 1st out
            yPositions[16] = 0.215f;

            xPositions[14] = 0.63f;// wing1 in
            yPositions[14] = 0.615f;

            xPositions[18] = 0.63f;// wing1 out
            yPositions[18] = 0.615f;

            xPositions[19] = 0.45f; // inner empty middle
            yPositions[19] = 0.8525f;

            xPositions[12] = 0.144f; // out wing1
            yPositions[12] = 1.28f;

            xPositions[17] = 0.144f; // in wing1
            yPositions[17] = 1.28f;

            xPositions[22] = 0.0775f; // inner wing1 1st
            yPositions[22] = 1.175f;

            xPositions[23] = -0.05f; // inner wing1 2nd
            yPositions[23] = 0.95f;

            xPositions[24] = 0.14f; // inner wing1 3rd
            yPositions[24] = 0.805f;

            xPositions[25] = 0.22f; // inner wing1 4th
            yPositions[25] = 0.68f;

            // -x lower level

            xPositions[26] = xPositions[6];// back
            yPositions[26] = yPositions[6];

            xPositions[27] = xPositions[0];// front
            yPositions[27] = yPositions[0];

            // ++small in
            xPositions[28] = xPositions[2];
            yPositions[28] = yPositions[2];

            xPositions[29] = 0.0f;
            yPositions[29] = 0.0f;

            xPositions[30] = -0.2f;// small wing out
            yPositions[30] = -0.35f;

            xPositions[31] = xPositions[30];// small wing in 1st
            yPositions[31] = yPositions[30];

            xPositions[32] = -0.69f; // inner middle
            yPositions[32] = -0.78f;

            xPositions[33] = xPositions[32]; // 2nd small in 1st
            yPositions[33] = yPositions[32];

            xPositions[34] = -0.425f; // 3rd 2nd small in 3rd
            yPositions[34] = -0.91f;

            xPositions[35] = 0f; // tralnacsec wing1 out
            yPositions[35] = -1.1f;

            xPositions[38] = 0f; // tralnacsec wing1 in
            yPositions[38] = -1.1f;

            xPositions[37] = 0f; // tralnacsec wing2 out
            yPositions[37] = -1.1f;

            xPositions[36] = 0f; // tralnacsec wing2 in
            yPositions[36] = -1.1f;

            xPositions[39] = 0f; // tralnacsec main
            yPositions[39] = -1.1f;

            xPositions[40] = 0f; // tralnacsec main
            yPositions[40] = -1.1f;

            // As in the other layout, part 42 shares part 0's position.
            xPositions[42] = xPositions[0]; // kal1
            yPositions[42] = yPositions[0];

        }
    }

    /**
     * Draw order is back to front. When shadows are enabled and the scene is not ghostly, each
     * group's shadow pass is drawn before its coloured pass.
     */
    public void drawScene(GL10 gl, boolean buffer) {

        if (!ghostly && shadowsEnabled) {
            drawBackShadows(gl, buffer);
        }
        drawItem(gl, buffer, 0);
        drawItem(gl, buffer, 5);
        drawItem(gl, buffer, 2);
        drawItem(gl, buffer, 7);
        drawItem(gl, buffer, 9);
        drawItem(gl, buffer, 13);
        drawItem(gl, buffer, 32);
        drawItem(gl, buffer, 30);

        if (!ghostly && shadowsEnabled) {
            drawMidShadows(gl, buffer);
        }
        drawItem(gl, buffer, 3);
        drawItem(gl, buffer, 4);
        drawItem(gl, buffer, 8);
        drawItem(gl, buffer, 16);
        drawItem(gl, buffer, 14);
        drawItem(gl, buffer, 28);
        drawItem(gl, buffer, 33);
        drawItem(gl, buffer, 34);
        drawItem(gl, buffer, 35);

        if (!ghostly && shadowsEnabled) {
            drawFrontShadows(gl, buffer);
        }
        drawItem(gl, buffer, 18);
        drawItem(gl, buffer, 19);
        drawItem(gl, buffer, 12);
        drawItem(gl, buffer, 36);

        if (!ghostly && shadowsEnabled) {
            drawOuterShadows(gl, buffer);
        }
        drawItem(gl, buffer, 6);
        drawItem(gl, buffer, 1);
        drawItem(gl, buffer, 17);
        drawItem(gl, buffer, 22);
        drawItem(gl, buffer, 23);
        drawItem(gl, buffer, 24);
        drawItem(gl, buffer, 25);
        drawItem(gl, buffer, 38);
        drawItem(gl, buffer, 37);

        if (!ghostly && shadowsEnabled) {
            drawSecondHandShadow(gl, buffer);
        }
        drawItem(gl, buffer, 39);

        if (!ghostly && shadowsEnabled) {
            drawTrailHandShadow(gl, buffer);
        }
        drawItem(gl, buffer, 40);

        // The center and orbit shadows are drawn back to back, so all seven shadows come before
        // the seven coloured parts drawn next.
        if (!ghostly && shadowsEnabled) {
            drawCenterShadows(gl, buffer);
        }

        if (!ghostly && shadowsEnabled) {
            drawOrbitShadows(gl, buffer);
        }
        drawItem(gl, buffer, 15);
        drawItem(gl, buffer, 10);
        drawItem(gl, buffer, 11);
        drawItem(gl, buffer, 41);
        drawItem(gl, buffer, 21);
        drawItem(gl, buffer, 20);
        drawItem(gl, buffer, 31);

        if (!ghostly && shadowsEnabled) {
            drawLowerShadows(gl, buffer);
        }
        drawItem(gl, buffer, 26); // back window
        drawItem(gl, buffer, 27); // front window
        drawItem(gl, buffer, 42); // kal front
        drawItem(gl, buffer, 29); // kal back

        // Parts 43 and 44 always get their shadow, whatever the shadow flags say. Each is drawn
        // right before its coloured pass, so they sit on top of everything else.
        drawShadow(gl, buffer, 43);
        drawItem(gl, buffer, 43);
        drawShadow(gl, buffer, 44);
        drawItem(gl, buffer, 44);

    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Must run on the GL thread before any loadSpriteTexture call. It also sets halfSize, which
     * loadSpriteTexture reads when assigning scale factors.
     */
    public void generateTextures(GL10 gl, boolean half) {
        // Fills all 24 entries of textureIds in one call. The slot numbers used in drawShadow,
        // drawItem and loadSpriteTexture index this array.
        gl.glGenTextures(24, textureIds, 0); // Generate texture-ID array
        halfSize = half;
    }

    /**
     * Fast mode forces the bounce formulas for part 39's angle and scale. Turning it off sets
     * fullUpdate, and drawFrame then sets the flag again from millis before it draws.
     */
    public void setFastMode(boolean mode) {
        fastMode = mode;
        if (!fastMode) {
            fullUpdate = true;
        }
    }

}
