/*
 * Draws a full-screen, scrollable list of matches and handles its keys and pop-up menu. setRows
 * builds the row vector in order: a filter row, a header row, one row per match and a page footer,
 * then recomputes the layout. paint draws the optional banner, the visible slice of rows and the
 * footer bar, and records the id and type of the selected match. keyReleased moves selectedRow
 * (where -1 is the banner), switches the selected match between its two views, and cycles menu
 * entries or pages. It calls back into Sport to show forms or fetch games, and layout fields are
 * recomputed from the screen size, banner size and selectedRow before use.
 */
package unnamed;

import com.Sport;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class GameListCanvas extends Canvas {

	// Row data rendered in the list
	public HeaderRow header = new HeaderRow();
	/**
	 * footerRow's pageNumber and pageCount drive the page wrap in nextGroup and previousGroup;
	 * footerRow and filterRow are the same objects on every setRows call and are updated in place.
	 */
	public ScorePair footerRow = new ScorePair();
	private MenuOption filterRow = new MenuOption();

	private Sport sport;
	private Font font;

	private int width;
	private int height;
	/**
	 * Height left for rows: the screen minus the footer bar, and minus the banner while it is
	 * shown.
	 */
	private int listHeight;
	private int rowHeight;
	private int rowCount;
	private int visibleRows;
	/**
	 * Copied from visibleRows by setRows; once selectedRow reaches it, the banner is hidden to
	 * give the rows more room.
	 */
	private int scrollThreshold;
	private int arrowSize;
	private int padding = 2;
	/**
	 * Index into rows: 0 is the filter row, 1 the header, rowCount - 1 the page footer and -1 the
	 * banner. It starts on the header.
	 */
	private int selectedRow = 1;
	/**
	 * Which of the two drawMatchRow layouts the selected match uses, 0 or 1; every other row is
	 * drawn with 0.
	 */
	private int viewIndex = 0;
	private int menuIndex = 0;
	/**
	 * Pixels reserved at the top for the banner, and 0 while it is hidden.
	 */
	private int topOffset = 0;
	private int bannerHeight = 0;
	private int bannerWidth = 0;

	private int evenRowColor = 0xDCDCDC;
	private int oddRowColor = 0xFEFEFE;
	private int backgroundColor = 0xEEEEEE;
	private int lightTextColor = 0xFFFFFF;
	/**
	 * Colour of the row being painted, read back from Graphics so helpers can blank areas behind
	 * text in the same colour.
	 */
	private int rowFillColor;
	private int alertColor = 0xFF0000;
	private int unusedColor = 0x000000;
	private int unusedFlag = 1;
	private int scoreColor = 0x008000;
	private int headerColor = 0x348E1D;
	private int footerColor = 0x21640D;
	private int selectedColor = 0xBAFF87;
	private int darkTextColor = 0x000000;

	public int gameFilter;
	/**
	 * Filled by paint from the selected MatchRow, so they hold the match that was selected at the
	 * last paint.
	 */
	public int selectedMatchId;
	public int selectedGameType;

	private boolean scrollable;
	private boolean showBanner = true;
	private boolean scrolledPastBanner = false;
	private boolean menuShown = false;

	private Vector rows = new Vector();

	/**
	 * Order matters: runMenuAction switches on the index, and entries 2 and 3 act only on a match
	 * row, so navigation skips them elsewhere.
	 */
	private String[] menuLabels = {
			Localizer.getLabel("SECENEKLER"),
			Localizer.getLabel("GRUP_LIG"),
			Localizer.getLabel("MAC_SONUCU"),
			Localizer.getLabel("KARSILASTIR"),
			Localizer.getLabel("MAC_SECIMI"),
			Localizer.getLabel("TUM_MACLAR"),
			Localizer.getLabel("CANLI_MACLAR"),
			Localizer.getLabel("OYNANACAK_MACLAR"),
			Localizer.getLabel("BITEN_MACLAR"),
			Localizer.getLabel("GIZLE"),
			Localizer.getLabel("GERI")
	};

	public GameListCanvas(Sport sport) {
		initScreen();
		this.sport = sport;
		this.font = this.sport.font.plainFont;
		// Two pixels of spacing are added to the font height; every row and the footer bar use
		// this height.
		this.rowHeight = this.font.getHeight() + 2;
	}

	public final void paint(Graphics gfx) {
		// Size is re-read on every paint, and the banner state is settled before firstRow is
		// computed, because hiding the banner changes visibleRows.
		initScreen();
		updateBannerScroll();
		int firstRow = 0;
		int yOffset = 0;
		// Keeps the selected row in the last visible slot: with visibleRows 5 and selectedRow 7,
		// rows from 3 onward are drawn and row 3 lands in the first slot.
		if (scrollable && selectedRow >= visibleRows) {
			firstRow = selectedRow - visibleRows + 1;
			yOffset = firstRow;
		}
		gfx.setFont(font);
		gfx.setColor(backgroundColor);
		gfx.fillRect(0, 0, width, height);
		if (showBanner) {
			drawBanner(gfx);
		}
		for (int i = firstRow; i < rowCount; i++) {
			// y is the bottom edge of the row; text is bottom-anchored on it, and the fill spans y
			// - rowHeight to y.
			int y = rowY(i, yOffset);
			if (i == selectedRow) {
				gfx.setColor(selectedColor);
			} else if (i == 0) {
				gfx.setColor(headerColor);
			} else if (i % 2 == 0) {
				gfx.setColor(evenRowColor);
			} else {
				gfx.setColor(oddRowColor);
			}
			rowFillColor = gfx.getColor();
			gfx.fillRect(0, y - rowHeight, width, rowHeight);
			if (i == 0) {
				drawFilterRow(gfx, (MenuOption) rows.elementAt(i), y);
			} else if (i == 1) {
				drawHeaderRow(gfx, y);
			} else if (i < rowCount - 1) {
				MatchRow row = (MatchRow) rows.elementAt(i);
				if (i != selectedRow) {
					drawMatchRow(gfx, row, y, 0);
				} else {
					// Only the selected match uses viewIndex, and its id and type are captured
					// here for the select key and the menu.
					selectedMatchId = row.matchId;
					selectedGameType = row.gameType;
					drawMatchRow(gfx, row, y, viewIndex);
				}
			} else if (i == rowCount - 1) {
				drawScoreRow(gfx, (ScorePair) rows.elementAt(i), y);
			}
			// Stops after the first row that reaches into the footer bar, which drawFooter then
			// paints over.
			if (y > height - rowHeight) {
				break;
			}
		}
		drawFooter(gfx);
	}

	public final void sizeChanged(int width, int height) {
		initScreen();
		updateLayout();
	}

	public final void keyReleased(int keyCode) {
		// Key codes are first normalised by the menu canvas's mapper; raw -7 is forced to the
		// menu-toggle code, whatever it maps to.
		int key = sport.menuCanvas.keyMapper.mapKey(keyCode);
		if (keyCode == -7) {
			key = -202;
		}
		switch (key) {
			case -202:
			case 111:
			case 112:
			case 203:
			case 57346:
				menuShown = !menuShown;
				break;
			case -201:
			case 113:
			case 201:
			case 225:
			case 57345:
				// Entries 2 and 3 need a match; on any other row the key is ignored and returns
				// before the repaint.
				if (!isMatchRow() && (menuIndex == 2 || menuIndex == 3)) {
					return;
				}
				if (menuShown) {
					runMenuAction(menuIndex);
				} else {
					activateSelection();
				}
				break;
			case 221:
				if (menuShown) {
					return;
				}
				selectedRow--;
				// Moving up from the filter row reaches -1 (the banner), and one more step wraps
				// to the page footer.
				if (selectedRow < -1) {
					selectedRow = rowCount - 1;
				}
				// Moves the menu off entries 2 and 3 once the selection leaves the match rows.
				if (!isMatchRow() && (menuIndex == 2 || menuIndex == 3)) {
					menuIndex = 0;
				}
				break;
			case 222:
				if (menuShown) {
					return;
				}
				selectedRow++;
				// Moving down past the page footer wraps to the banner, -1.
				if (selectedRow > rowCount - 1) {
					selectedRow = -1;
				}
				if (!isMatchRow() && (menuIndex == 2 || menuIndex == 3)) {
					menuIndex = 0;
				}
				break;
			case 223:
				if (menuShown) {
					menuIndex--;
					if (menuIndex < 0) {
						menuIndex = menuLabels.length - 1;
					}
					// Without a match selected, moving left onto entry 3 lands on entry 1 instead,
					// e.g. 4 -> 3 -> 1.
					if (!isMatchRow() && menuIndex == 3) {
						menuIndex = 1;
					}
				} else if (isMatchRow()) {
					viewIndex--;
					if (viewIndex < 0) {
						viewIndex = 1;
					}
				} else if (isLastRow()) {
					previousGroup();
				}
				break;
			case 224:
				if (menuShown) {
					menuIndex++;
					if (menuIndex > menuLabels.length - 1) {
						menuIndex = 0;
					}
					// Moving right from entry 1 jumps over 2 and 3 to entry 4.
					if (!isMatchRow() && menuIndex == 2) {
						menuIndex = 4;
					}
				} else if (isMatchRow()) {
					viewIndex++;
					if (viewIndex > 1) {
						viewIndex = 0;
					}
				} else if (isLastRow()) {
					nextGroup();
				}
				break;
			default:
				break;
		}
		repaint();
		// Each release repaints, then the event thread pauses for 64 ms; an interrupt only prints
		// its trace.
		try {
			Thread.sleep(64L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rebuilds rows on each call: 4 matches give rowCount 7, with matches at 2..5 and the footer
	 * at 6. A selection beyond the new end returns to the header. Layout is recomputed before
	 * scrollThreshold is copied from visibleRows, so the threshold reflects the banner state at
	 * that moment.
	 */
	public final void setRows(MatchRow[] matches, int pageCount, int pageNumber) {
		filterRow.text = filterTitle();
		filterRow.basketball = sport.optionsForm.isBasketballSelected();
		filterRow.football = sport.optionsForm.isFootballSelected();
		filterRow.iddaa = sport.optionsForm.isIddaaSelected();
		filterRow.sound = sport.optionsForm.isSoundSelected();
		footerRow.pageNumber = pageNumber;
		footerRow.pageCount = pageCount;
		this.rows = new Vector();
		this.rows.addElement(filterRow);
		this.rows.addElement(header);
		for (int i = 0; i < matches.length; i++) {
			this.rows.addElement(matches[i]);
		}
		this.rows.addElement(footerRow);
		this.rowCount = this.rows.size();
		if (selectedRow > rowCount - 1) {
			selectedRow = 1;
		}
		updateLayout();
		scrollThreshold = visibleRows;
		repaint();
	}

	public final void setBannerSize(int bannerW, int bannerH) {
		bannerWidth = bannerW;
		bannerHeight = bannerH;
		// topOffset takes the banner height even before updateLayout decides whether the banner is
		// shown.
		topOffset = bannerHeight;
		updateLayout();
		repaint();
	}

	/**
	 * The banner opens the URL alert, the filter row the options form, and the header the
	 * group-select menu or the group form depending on groupSelectMode. A match row fetches its
	 * result; anything else, which is the page footer, advances a page.
	 */
	private void activateSelection() {
		if (selectedRow < 0) {
			sport.goURLAlert();
		} else if (selectedRow == 0) {
			sport.show(sport.optionsForm);
		} else if (selectedRow == 1) {
			if (sport.group.groupSelectMode) {
				sport.show(sport.resultsMenuGroupSelect);
			} else {
				sport.show(sport.groupForm);
			}
		} else {
			if (isMatchRow()) {
				sport.getGameResult(selectedMatchId, selectedGameType);
			} else {
				nextGroup();
			}
		}
	}

	/**
	 * Indices follow menuLabels; entries 5 to 8 set gameFilter to 0 to 3, request a banner and
	 * reload the games. menuShown flips after every index, closing the menu, since this runs only
	 * while it is open.
	 */
	private void runMenuAction(int index) {
		switch (index) {
			case 0:
				sport.show(sport.optionsForm);
				break;
			case 1:
				sport.show(sport.groupForm);
				break;
			case 2:
				if (isMatchRow()) {
					sport.getGameResult(selectedMatchId, selectedGameType);
				}
				break;
			case 3:
				if (isMatchRow()) {
					// Passes 13 for game type 1 and 26 otherwise.
					sport.getCompare(selectedGameType == 1 ? 13 : 26,
							selectedMatchId);
				}
				break;
			case 4:
				sport.show(sport.gameSelectForm);
				break;
			case 5:
				gameFilter = 0;
				sport.setGetBanner();
				sport.getGames(false);
				break;
			case 6:
				gameFilter = 1;
				sport.setGetBanner();
				sport.getGames(false);
				break;
			case 7:
				gameFilter = 2;
				sport.setGetBanner();
				sport.getGames(false);
				break;
			case 8:
				gameFilter = 3;
				sport.setGetBanner();
				sport.getGames(false);
				break;
			case 9:
				sport.hide();
				break;
			case 10:
				// Reset so the list reopens on the header row.
				selectedRow = 1;
				sport.show(sport.menuCanvas);
				break;
		}

		menuShown = !menuShown;
	}

	/**
	 * Advances footerRow's page and reloads with getGames(true); the last page wraps to 1, so page
	 * 3 of 3 becomes 1. A single-page list does nothing; otherwise the selection returns to the
	 * header.
	 */
	private void nextGroup() {
		int currentGroup = footerRow.pageNumber;
		int totalGroups = footerRow.pageCount;
		if (totalGroups == 1) {
			return;
		}
		selectedRow = 1;
		if (currentGroup < totalGroups) {
			footerRow.pageNumber++;
		} else {
			footerRow.pageNumber = 1;
		}
		sport.getGames(true);
	}

	private void previousGroup() {
		int currentGroup = footerRow.pageNumber;
		int totalGroups = footerRow.pageCount;
		if (totalGroups == 1) {
			return;
		}
		selectedRow = 1;
		// Mirror of nextGroup: page 1 wraps back to pageCount.
		if (currentGroup > 1) {
			footerRow.pageNumber--;
		} else {
			footerRow.pageNumber = footerRow.pageCount;
		}
		sport.getGames(true);
	}

	private void initScreen() {
		setFullScreenMode(true);
		width = getWidth();
		height = getHeight();
		// Scales the footer triangles with the width, e.g. 240 px gives 15.
		arrowSize = width / 16;
	}

	/**
	 * Example: height 320, rowHeight 16 and banner 40 give listHeight 264 and visibleRows 264 / 16
	 * - 1 = 15; scrolling is enabled only when rowCount exceeds that.
	 */
	private void updateLayout() {
		topOffset = (!showBanner) ? 0 : bannerHeight;
		listHeight = height - rowHeight - topOffset;
		visibleRows = listHeight / rowHeight - 1;
		scrollable = visibleRows < rowCount;
	}

	/**
	 * Hides the banner once selectedRow reaches scrollThreshold and shows it again when the
	 * selection moves back above it; the flag keeps updateLayout from rerunning on every paint.
	 */
	private void updateBannerScroll() {
		if (selectedRow >= scrollThreshold) {
			if (!scrolledPastBanner) {
				scrolledPastBanner = true;
				showBanner = false;
				updateLayout();
			}
		} else if (scrolledPastBanner) {
			scrolledPastBanner = false;
			showBanner = true;
			updateLayout();
		}
	}

	/**
	 * Row 0 with no offset ends at rowHeight + topOffset, so the first row sits just below the
	 * banner.
	 */
	private int rowY(int index, int scrollOffset) {
		int row = index - scrollOffset;
		return rowHeight + rowHeight * row + topOffset;
	}

	/**
	 * Returns the drawn width so callers can place the next item beside it.
	 */
	private int drawText(Graphics gfx, String text, int x, int y, int anchor) {
		gfx.drawString(text, x, y, anchor);
		return font.stringWidth(text);
	}

	private boolean isMatchRow() {
		if (selectedRow > 1 && selectedRow < rowCount - 1) {
			return true;
		} else {
			return false;
		}
	}

	private boolean isLastRow() {
		if (selectedRow == rowCount - 1) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Priority: the checked game list, then the selected date, then the gameFilter label; a value
	 * outside 0 to 3 yields null.
	 */
	private String filterTitle() {
		if (sport.gameSelectForm.isListChecked()) {
			return Localizer.getLabel("SECILEN");
		}

		if (sport.optionsForm.isDateModeSelected()) {
			return sport.optionsForm.formatCalendar(sport.optionsForm.getSelectedCalendar());
		}

		switch (gameFilter) {
			case 0: return Localizer.getLabel("TUM_MACLAR");
			case 1: return Localizer.getLabel("CANLI_MACLAR");
			case 2: return Localizer.getLabel("OYNANACAK_MACLAR");
			case 3: return Localizer.getLabel("BITEN_MACLAR");
		}
		
		return null;
	}

	public final void setGameFilter(int gameFilter) {
		this.gameFilter = gameFilter;
		// Update is active only for filters 0 and 1.
		sport.update.active = gameFilter == 0 || gameFilter == 1;
	}

	/**
	 * Anchors are MIDP constants: 6 is VCENTER|LEFT, 10 is VCENTER|RIGHT and 36 is BOTTOM|LEFT.
	 */
	private void drawFilterRow(Graphics gfx, MenuOption row, int y) {
		gfx.setColor(headerColor);
		gfx.drawRect(0, y - rowHeight, width - 1, rowHeight - 1);
		gfx.drawImage(sport.file.dateImage, padding, y - rowHeight / 2, 6);
		// Dark text on the light selected fill, light text on the header fill.
		int textColor = selectedRow == 0 ? darkTextColor : lightTextColor;
		gfx.setColor(textColor);
		gfx.drawString(row.text, padding + 15, y, 36);
		// Blanks a strip at the right edge in the row colour, so the icons placed at fixed offsets
		// from the edge sit clear of the title.
		gfx.setColor(rowFillColor);
		gfx.fillRect(width - padding - 62, y - rowHeight + 1, padding + 61,
				rowHeight - 2);
		if (row.football) {
			gfx.drawImage(sport.file.footballImage, width - padding - 50, y - rowHeight / 2,
					10);
		}
		if (row.basketball) {
			gfx.drawImage(sport.file.basketballImage, width - padding - 35, y - rowHeight / 2,
					10);
		}
		if (row.iddaa) {
			gfx.drawImage(sport.file.iddaaImage, width - padding - 15, y - rowHeight / 2,
					10);
		}
		if (row.sound) {
			gfx.drawImage(sport.file.reedImage, width - padding, y - rowHeight / 2, 10);
		}
	}

	private void drawHeaderRow(Graphics gfx, int y) {
		gfx.setColor(darkTextColor);
		gfx.drawImage(header.icon, padding, y - rowHeight / 2, 6);
		gfx.drawString(header.title, padding + 18, y, 36);
	}

	private void drawScoreRow(Graphics gfx, ScorePair row, int y) {
		gfx.setColor(darkTextColor);
		// 33 is BOTTOM|HCENTER, which centres the page text.
		gfx.drawString(row.toDisplayString(), width / 2, y, 33);
	}

	private void drawBanner(Graphics gfx) {
		if (sport.bannerItem != null) {
			// The image is centred and shifted by sport.screen.offset, and the side margins are
			// refilled with background so anything outside bannerWidth is hidden.
			int x = (width - bannerWidth) / 2;
			gfx.drawImage(sport.bannerItem.image, x + sport.screen.offset, 0, 20);
			gfx.setColor(backgroundColor);
			gfx.fillRect(0, 0, x, topOffset);
			gfx.fillRect(width - x, 0, x, topOffset);
		}
		// A double frame marks the banner as the selection.
		if (selectedRow < 0) {
			gfx.setColor(lightTextColor);
			gfx.drawRect(0, 0, width - 1, topOffset - 1);
			gfx.setColor(headerColor);
			gfx.drawRect(1, 1, width - 3, topOffset - 3);
		}
	}

	private void drawMatchRow(Graphics gfx, MatchRow row, int y, int view) {
		// View 0 shows the teams, red cards and score; view 1 shows the time, iddaa code, league
		// and half-time.
		switch (view) {
			case 0:
				gfx.setColor(scoreColor);
				int scoreLeftWidth = 0;
				// A time containing ':' is not drawn, so the home side then starts at the padding.
				if (row.time.indexOf(":") < 0) {
					scoreLeftWidth = padding
							+ drawText(gfx, row.time, padding, y, 36);
				}
				gfx.setColor(alertColor);
				int scoreTimeWidth = 0;
				if (row.homeRedCards.length() > 0) {
					scoreTimeWidth = drawText(gfx, row.homeRedCards, padding
							+ scoreLeftWidth, y, 36);
				}
				int matchedWidth = 0;
				if (row.awayRedCards.length() > 0) {
					matchedWidth = drawText(gfx, row.awayRedCards, width - padding,
							y, 40);
				}
				gfx.setColor(darkTextColor);
				gfx.drawString(row.homeTeam, padding + scoreLeftWidth
						+ scoreTimeWidth, y, 36);
				String scoreText = row.getCenterText();
				font.stringWidth(row.awayTeam);
				int scoreWidth = font.stringWidth(scoreText);
				// Blanks from the score's left edge across half the width in the row colour,
				// cutting off a long home name before the away name and score are drawn over it.
				gfx.setColor(rowFillColor);
				gfx.fillRect(width / 2 - scoreWidth / 2, y - rowHeight,
						width / 2, rowHeight);
				gfx.setColor(darkTextColor);
				gfx.drawString(row.awayTeam, width - padding - matchedWidth, y,
						40);
				gfx.setColor(scoreColor);
				drawText(gfx, scoreText, width / 2, y, 33);
				// Clears 14 px beside the score and puts the ball icon there for each side flagged
				// as scoring.
				if (row.homeScored) {
					gfx.setColor(rowFillColor);
					gfx.fillRect(width / 2 - scoreWidth / 2 - 14,
							y - rowHeight, 14, rowHeight);
					gfx.drawImage(sport.file.footballImage, -2 + width / 2 - scoreWidth / 2,
							y - rowHeight / 2, 10);
				}
				if (row.awayScored) {
					gfx.setColor(rowFillColor);
					gfx.fillRect(width / 2 + scoreWidth / 2, y - rowHeight,
							14, rowHeight);
					gfx.drawImage(sport.file.footballImage, 2 + width / 2 + scoreWidth / 2,
							y - rowHeight / 2, 6);
				}
				break;
			case 1:
				gfx.setColor(scoreColor);
				int labelLeftWidth = drawText(gfx, row.time, padding, y, 36);
				int liveRightWidth = drawText(gfx, row.iddaaCode, width
						- padding, y, 40);
				// Basketball matches get an icon just left of the iddaa code.
				if (row.gameType == MatchRow.BASKETBALL) {
					gfx.drawImage(sport.file.basketballImage, width - liveRightWidth - 6, y
							- rowHeight / 2, 10);
				}
				gfx.setColor(darkTextColor);
				gfx.drawString(row.league, labelLeftWidth + 4, y, 36);
				if (row.halfTime.length() > 0) {
					gfx.drawString(row.halfTime, width / 2, y, 33);
				}
				break;
		}
	}

	private void drawFooter(Graphics gfx) {
		// With the menu open, the list is covered by tiled layer images, and a bar above the
		// footer shows the current entry.
		if (menuShown) {
			drawBackgroundTiles(gfx);
		}

		gfx.setColor(headerColor);
		gfx.fillRect(0, height - rowHeight, width, rowHeight);
		int centerX = width / 2;
		int offset = arrowSize / 4;
		gfx.setColor(footerColor);
		// An arrow pair appears where the side keys act: on a match, on the page footer or in the
		// menu; otherwise a single triangle is drawn.
		if (isMatchRow() || isLastRow() || menuShown) {
			gfx.fillTriangle(centerX - arrowSize - offset, height - rowHeight
					/ 2, centerX - offset, height - 1, centerX - offset, height
					- rowHeight);
			gfx.fillTriangle(centerX + offset, height - 1, centerX + offset,
					height - rowHeight, centerX + arrowSize + offset, height
							- rowHeight / 2);
		} else if (selectedRow < rowCount - 1) {
			gfx.fillTriangle(centerX - arrowSize, height - rowHeight + 2,
					centerX, height - 1, centerX + arrowSize, height
							- rowHeight + 2);
		} else {
			gfx.fillTriangle(centerX - arrowSize, height - 1, width / 2, height
					- rowHeight + 1, centerX + arrowSize, height - 1);
		}

		gfx.setColor(lightTextColor);
		gfx.drawString(Localizer.getLabel("SEC_B"), padding, height - 1, 36);
		gfx.drawString(menuShown ? Localizer.getLabel("SONUCLAR") : Localizer.getLabel("MENU"), width - padding, height - 1, 40);
		if (menuShown) {
			gfx.setColor(footerColor);
			gfx.fillRect(0, height - rowHeight * 2, width, rowHeight);
			gfx.setColor(lightTextColor);
			gfx.drawString(menuLabels[menuIndex], width / 2, height - rowHeight, 33);
			gfx.setColor(lightTextColor);
			gfx.drawLine(0, height - rowHeight * 2, width, height - rowHeight * 2);
			// Draws a dotted separator, then restores the solid stroke so later drawing is
			// unaffected.
			gfx.setStrokeStyle(Graphics.DOTTED);
			gfx.setColor(headerColor);
			gfx.drawLine(0, height - rowHeight - 1, width, height - rowHeight - 1);
			gfx.setStrokeStyle(Graphics.SOLID);
		}
	}

	private void drawBackgroundTiles(Graphics gfx) {
		// Tiles the layer image on a 240 by 320 grid, stopping three row heights above the bottom.
		for (int y = 0; y < height - rowHeight * 3; y += 320) {
			for (int x = 0; x < width; x += 240) {
				gfx.drawImage(sport.file.layerImage, x, y, 20);
			}
		}
	}
}
