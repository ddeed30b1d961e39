/*
 * Loads the application's bitmaps from the JAR in the constructor into fields that other screens
 * read, picking logo and ball artwork from a size folder chosen by the screen width. Static
 * helpers map small integer codes to icon resources and return null for negative codes or failed
 * loads. getFavImage falls back to the default favourite icon loaded at construction, and
 * createTiledBackground repeats the back tile over a new mutable image.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class ImageBank {

	private Image favFallbackImage;

	private Image tileImage;

	public Image closeImage;

	public Image ballImage;

	public Image dateImage;

	public Image reedImage;

	public Image footballImage;

	public Image loadImage;

	public Image logoImage;

	public Image iddaaImage;

	public Image basketballImage;

	public Image layerImage;

	public ImageBank(int w) {
		// Any failed load jumps to the catch, so every field after it stays null; the exception is
		// printed and construction still completes.
		try {
			footballImage = loadImage("/src/f.png");
			basketballImage = loadImage("/src/b.png");
			iddaaImage = loadImage("/src/iddaa.png");
			layerImage = loadImage("/src/layer.png");
			// Buckets the width into a folder name: 100 gives 120, 176 gives 170, 240 gives 220,
			// 320 gives 300; exactly 170, 220 or 300 match no branch and keep their own value.
			int ballref = w;
			if (w < 170) {
				ballref = 120;
			}
			if (w > 170 && w < 220) {
				ballref = 170;
			}
			if (w > 220 && w < 300) {
				ballref = 220;
			}
			if (w > 300) {
				ballref = 300;
			}
			String dn = "sahadan";
			logoImage = loadImage("/src/" + dn + "/" + ballref + "/"
					+ "logo.png");
			ballImage = loadImage("/src/" + dn + "/" + ballref + "/"
					+ "ball.png");
			tileImage = loadImage("/src/" + dn + "/" + "back.png");
			loadImage = loadImage("/src/load.png");
			loadImage("/src/c0.png");
			loadImage("/src/c1.png");
			dateImage = loadImage("/src/date.png");
			reedImage = loadImage("/src/reed.png");
			closeImage = loadImage("/src/x.png");
			favFallbackImage = loadImage("/src/fav/0.png");
			Image trendImage = getTrendImage(2);
			Image.createImage(trendImage, 0, 0, 8, 7, Sprite.TRANS_ROT90);
			Image.createImage(trendImage, 0, 0, 8, 7, Sprite.TRANS_ROT270);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private static Image loadImage(final String path) throws Exception {
		return Image.createImage(path);
	}

	/**
	 * Any load failure, such as a missing resource for the id, returns the fallback icon, which is
	 * null if the constructor failed before loading it.
	 */
	public final Image getFavImage(int id) {
		Image img = null;
		try {
			img = Image.createImage("/src/fav/" + id + ".png");
		} catch (Exception e) {
			img = this.favFallbackImage;
		}
		return img;
	}

	public static Image getMarkImage(final int markType) {
		if (markType < 0) {
			return null;
		}
		try {
			// Codes above 7 throw ArrayIndexOutOfBoundsException, which the catch turns into null.
			String[] imgMarks = { "", "y", "r", "yr", "f", "i", "o", "io" };
			return Image.createImage("/src/" + imgMarks[markType] + ".png");
		} catch (Exception e) {
			return null;
		}
	}

	public static Image getTrendImage(final int trendType) {
		if (trendType < 0) {
			return null;
		}
		try {
			String[] imgVisits = { "", "u", "d", "s" };
			return Image
					.createImage("/src/" + imgVisits[trendType] + ".png");
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Needs tileImage loaded by the constructor, otherwise getWidth throws NullPointerException.
	 */
	public final Image createTiledBackground(int width, int height) {
		Image backimg = Image.createImage(width, height);
		int tw = this.tileImage.getWidth();
		int th = this.tileImage.getHeight();
		Graphics g = backimg.getGraphics();
		// The inclusive bound draws one extra column and row to cover the remainder: width 100
		// with a 30-pixel tile draws x = 0..3, at 0, 30, 60 and 90, and the image clips the last
		// tile.
		for (int x = 0; x <= width / tw; x++) {
			for (int y = 0; y <= height / th; y++) {
				g.drawImage(this.tileImage, tw * x, th * y, Graphics.TOP
						| Graphics.LEFT);
			}
		}
		return backimg;
	}
}
