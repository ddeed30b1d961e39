/*
 * Runs the whole client as a MIDlet: it builds the shared screens and items, sends JSON requests
 * through one ServerRequestThread and turns the JSON replies into form content. Each get* method
 * fills a JsonObject whose "T" code and short keys pick the server request, and the matching set*
 * method rebuilds a form from the reply and then shows it or moves focus back into it. Screens
 * reach one another through the public fields, so initialize must run before most methods, because
 * it creates the record store, canvas, threads and forms they use. Shared state includes the
 * previous score table used for goal alerts, one banner item that moves between forms, and static
 * keys loaded from the record store. show and focusItem are the only paths here that change the
 * current displayable, and both also control the wait canvas.
 */
package com;

import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CustomItem;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;
import javax.microedition.midlet.MIDlet;

import unnamed.ImageBank;
import unnamed.StandingsForm;
import unnamed.WeatherForm;
import unnamed.InfoItem;
import unnamed.LeagueMenuForm;
import unnamed.StatsTableItem;
import unnamed.MainMenu;
import unnamed.ByteCodec;
import unnamed.WeekForm;
import unnamed.OddsItem;
import unnamed.SplashCanvas;
import unnamed.MembershipForm;
import unnamed.StandingsHeaderItem;
import unnamed.ShortKeyRequestScreen;
import unnamed.GroupListScreen;
import unnamed.PaymentPackageForm;
import unnamed.SeasonListScreen;
import unnamed.JsonObject;
import unnamed.MemberKeyHandler;
import unnamed.NewsCategoryList;
import unnamed.ShortKeyEntryForm;
import unnamed.UrlWarningAlert;
import unnamed.FontHolder;
import unnamed.RaceResultsForm;
import unnamed.RaceFilterForm;
import unnamed.ScrollCanvas;
import unnamed.LoginForm;
import unnamed.MatchStatsItem;
import unnamed.SurveyForm;
import unnamed.GoalDifferenceItem;
import unnamed.ForumListForm;
import unnamed.NetWarningForm;
import unnamed.OverUnderItem;
import unnamed.RecordStoreDb;
import unnamed.ServerRequestThread;
import unnamed.ResultsTableItem;
import unnamed.HorseRacingSearchForm;
import unnamed.NewsForm2;
import unnamed.MessageForm2;
import unnamed.ResultsMenu;
import unnamed.MatchSelectForm;
import unnamed.Localizer;
import unnamed.LeagueStatsItem;
import unnamed.MatchDetailItem;
import unnamed.InfoItem2;
import unnamed.GameListCanvas;
import unnamed.InviteForm;
import unnamed.RegisterForm;
import unnamed.PostTextBox;
import unnamed.AnnouncementList;
import unnamed.PromotionForm;
import unnamed.PurchaseForm;
import unnamed.GoalSound;
import unnamed.TeamInfo;
import unnamed.StatsMenu;
import unnamed.AccountForm;
import unnamed.SeasonItem;
import unnamed.SessionHandler;
import unnamed.ResultItem;
import unnamed.GameListForm;
import unnamed.GameRowsItem;
import unnamed.HorseEstimateForm;
import unnamed.RaceTableItem;
import unnamed.WeekItem;
import unnamed.AdviceForm;
import unnamed.HorseMenuList;
import unnamed.GiftCodeForm;
import unnamed.PromoCodeForm;
import unnamed.PackageItem;
import unnamed.StatusForm;
import unnamed.GiftForm;
import unnamed.AdviceItem;
import unnamed.ContinueForm;
import unnamed.AdviceForm2;
import unnamed.FixturesForm;
import unnamed.SplashCanvas2;
import unnamed.UserInfoForm;
import unnamed.HeaderItem;
import unnamed.ResultsGroupSelect;
import unnamed.JsonArray;
import unnamed.HighlightTextItem;
import unnamed.SurveyResultForm;
import unnamed.OddsTableItem;
import unnamed.StandingsRowItem;
import unnamed.HorseRaceForm;
import unnamed.ForumMenuForm;
import unnamed.PagerItem;
import unnamed.ContactItem;
import unnamed.MatchRow;
import unnamed.TeamEntry;
import unnamed.RefreshThread;
import unnamed.TermsForm;
import unnamed.FixtureForm;
import unnamed.NewsScreen;
import unnamed.MenuButtonItem;
import unnamed.MenuController;
import unnamed.GroupSelectForm;
import unnamed.FixtureHeaderItem;
import unnamed.SurveyListForm;
import unnamed.MatchItem;

/**
 * Most screen fields stay null until initialize runs, and help, forumForm and tvGuide are created
 * only when first needed.
 */
public class Sport extends MIDlet {
	
	// Application state
	private Display display;
	/**
	 * Set by setGetBanner, cleared at the start of every getBanner call and read through
	 * isGetBanner.
	 */
	private boolean bannerEnabled = false;
	private boolean initialized = false;
	/**
	 * Taken from the banner's "c" value: below 1 lets goURLAlert open goUrl at once, otherwise a
	 * UrlWarningAlert is shown first.
	 */
	private boolean openUrlDirectly = false;
	
	// Previous and current game data
	private Hashtable previousGames = new Hashtable();
	private Hashtable currentGames;
	
	// Live match detail items
	private InfoItem2 gameInfoItem;
	private HeaderItem gameAdItem;
	private OddsItem gameOddsItem;
	private MatchStatsItem gameStatsItem;
	private ResultsTableItem gameLineupItem;
	private AdviceItem awayEventsItem;
	private AdviceItem homeEventsItem;
	
	// Resources and data
	private Image splashImage;
	/**
	 * Filled from the banner's "p" value; while it is empty callPhone returns at once and no call
	 * command is added to the banner.
	 */
	private String phoneNumber = "";
	
	// Banner data
	public String guid;
	/**
	 * Last banner text received; getBanner sends it back as "n" with the next request.
	 */
	private String bannerText = "";
	private String goUrl = "";
	/**
	 * One banner item serves every form; addBanner moves it to index 0 of whichever form is being
	 * shown.
	 */
	public ContactItem bannerItem = null;
	
	// Authentication keys
	public static String KEY_LONG = "";
	public static String KEY_SHORT = "";
	public static String KEY_SESSION = " ";
	
	/**
	 * Holds -1 until code assigns one of the GROUP_* values below.
	 */
	public static int GROUP_TYPE = -1;
	public static final int GROUP_LIVE = 0;
	public static final int GROUP_STANDING = 1;
	public static final int GROUP_FIXTURES = 2;
	public static final int GROUP_TV_GUIDE = 3;
	
	// UI Screens and forms
	public SplashCanvas2 splashScreen;
	public ServerRequestThread http;
	public RefreshThread update;
	public ScrollCanvas screen;
	public FontHolder font;
	public ImageBank file;
	public MainMenu menuCanvas;
	public RaceFilterForm optionsForm;
	public MenuController group;
	public GroupSelectForm groupForm;
	public MenuButtonItem groupItem;
	public GroupListScreen leagueList;
	public SeasonListScreen seasonList;
	public WeekForm weekList;
	public GoalSound soundPlayer;
	public LeagueMenuForm teamDetails;
	public StatsMenu compare;
	public PagerItem pageItemGames;
	public PagerItem pageItemForum;
	public PagerItem pageItemNews;
	public PagerItem pageItemSurvey;
	public ForumMenuForm gameDetails;
	public MatchItem gameResultItem;
	public GameRowsItem gameEventResultItem;
	public AdviceItem gamePlayerItem;
	public MatchDetailItem periods;
	public AdviceForm2 adviceTxt;
	public AdviceForm adviceForm;
	public ForumListForm forumForm;
	public PostTextBox forumText;
	public LoginForm forumLogin;
	public StandingsForm standings;
	public MenuButtonItem standingGroupItem;
	public StandingsHeaderItem standingTitleItem;
	public StandingsRowItem[] standingTeamItem;
	public SeasonItem standingSeasonItem;
	public MatchSelectForm gameSelectForm;
	public FixturesForm fixtures;
	public MenuButtonItem fixturesGroupItem;
	public WeekItem fixturesWeekItem;
	public SeasonItem fixturesSeasonItem;
	public StatusForm about;
	public TermsForm help;
	public RecordStoreDb record;
	public MessageForm2 message;
	public SplashCanvas wait;
	public NewsScreen news;
	public NewsForm2 newsDetails;
	public NewsCategoryList newsList;
	public GameListForm tvGuide;
	public SurveyListForm survey;
	public SurveyForm surveyForm;
	public SurveyResultForm surveyResult;
	public GameListCanvas results;
	public HorseMenuList horseRacing;
	public HorseRacingSearchForm horseBetResult;
	public HorseEstimateForm horseEstimate;
	public RaceResultsForm horseResult;
	public HorseRaceForm horseNonRunner;
	public FixtureForm horseFixture;
	public WeatherForm horseForecast;
	public PaymentPackageForm asset;
	public ShortKeyEntryForm userCode;
	public RegisterForm userPhone;
	public MemberKeyHandler keyLong;
	public ShortKeyRequestScreen keyShort;
	public SessionHandler keyCheck;
	public GiftForm sendGift;
	public InviteForm sendInvite;
	public GiftCodeForm sendRequest;
	public AccountForm userInfo;
	public UserInfoForm userDetail;
	public AnnouncementList userNotify;
	public PromotionForm promotion;
	public PromoCodeForm promotionCode;
	public ContinueForm campaign;
	public PurchaseForm assetBuyMicroPayment;
	public MembershipForm assetBuyMoneyOrder;
	public ResultsMenu resultsMenu;
	public ResultsGroupSelect resultsMenuGroupSelect;
	
	// App name
	public String appName = "Sahadan";
	
	/**
	 * Only the display, the font holder and the splash canvas are created here; everything else is
	 * built in initialize.
	 */
	public Sport() {
		display = Display.getDisplay(this);
		font = new FontHolder();
		splashScreen = new SplashCanvas2(this);
	}
	
	/**
	 * Later constructors depend on earlier fields: ImageBank needs the canvas width, and the group
	 * buttons need images from the ImageBank. An empty record store means a first run, so the
	 * terms form is shown; otherwise saved settings and keys are loaded before the main menu. An
	 * exception is only printed, and any field after the failing step stays null. initialized is
	 * set first so that startApp skips the splash on later calls.
	 */
	public void initialize()  {
		initialized = true;
		try {
			Localizer.loadLocale(this);
			record = new RecordStoreDb();
			screen = new ScrollCanvas();
			file = new ImageBank(screen.getWidth());
			soundPlayer = new GoalSound(this);
			message = new MessageForm2(this);
			http = new ServerRequestThread(this);
			update = new RefreshThread(this);
			wait = new SplashCanvas(this);
			results = new GameListCanvas(this);
			group = new MenuController(this);
			group.loadCountries();
			optionsForm = new RaceFilterForm(this);
			gameDetails = new ForumMenuForm(this);
			gameResultItem = new MatchItem(this);
			gameSelectForm = new MatchSelectForm(this);
			compare = new StatsMenu(this);
			teamDetails = new LeagueMenuForm(this);
			standings = new StandingsForm(this);
			standingTitleItem = new StandingsHeaderItem(this);
			// The standings and fixtures group buttons start with an empty label and the image at
			// favourite index 0, and differ only in the last argument (1 or 2).
			standingGroupItem = new MenuButtonItem(this, "", 
				file.getFavImage(0), 1);
			standingSeasonItem = new SeasonItem(this);
			fixtures = new FixturesForm(this);
			fixturesGroupItem = new MenuButtonItem(this, "", 
				file.getFavImage(0), 2);
			fixturesSeasonItem = new SeasonItem(this);
			fixturesWeekItem = new WeekItem(this);
			gameAdItem = new HeaderItem(this);
			menuCanvas = new MainMenu(this);
			if (record.isEmpty()) {
				if (help == null) {
					help = new TermsForm(this);					
				}
				show(help);
			} else {
				// setSavedData writes into optionsForm, so this call must come after optionsForm
				// is created above.
				setSavedData();
				show(menuCanvas);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The group id comes from the active-id table at the group form's selected index, while the
	 * week value is the week list's selected index, not an id.
	 */
	public void getFixtures() {
		try {
			JsonObject http = new JsonObject();
			http.put("T", 10);
			http.put("g", group.getActiveId(groupForm.getSelectedGroupIndex()));
			http.put("l", leagueList.getSelectedGroupId());
			http.put("s", seasonList.getSelectedSeasonId());
			http.put("w", weekList.getSelectedItemIndex());
			this.http.toggleWait();
			this.http.sendRequest(http);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void getSeasons() {
		// A non-empty season list is reused without a request; otherwise setSeasons fills it and
		// shows it when the reply arrives.
		if (seasonList.size() > 0) {
			show(seasonList);
		} else {
			try {
				JsonObject http = new JsonObject();
				http.put("T", 11);
				http.put("g", group.getActiveId(groupForm.getSelectedGroupIndex()));
				http.put("l", leagueList.getSelectedGroupId());
				this.http.sendRequest(http);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public void getWeeks() {
		// Same cache rule as getSeasons: the week list is requested only while it is empty.
		if (weekList.size() > 0) {
			show(weekList);
		} else {
			try {
				JsonObject http = new JsonObject();
				http.put("T", 12);
				http.put("g", group.getActiveId(groupForm.getSelectedGroupIndex()));
				http.put("l", leagueList.getSelectedGroupId());
				http.put("s", seasonList.getSelectedSeasonId());
				this.http.sendRequest(http);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public void getStandings() {
		try {
			int group = this.group.getActiveId(groupForm.getSelectedGroupIndex());
			// An active group id of 0 is sent as 1, so a selection that maps to 0 asks for group
			// 1's standings.
			if (group == 0) {
				group = 1;
			}
			JsonObject http = new JsonObject();
			http.put("T", 9);
			http.put("g", group);
			http.put("l", leagueList.getSelectedGroupId());
			http.put("s", seasonList.getSelectedSeasonId());
			this.http.toggleWait();
			this.http.sendRequest(http);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void getGames(boolean paging) {
		// A fresh load resets the footer to page 1 of 1, so "p" is sent as 1; while paging, the
		// page number already set on the footer is kept.
		if (!paging) {
			results.footerRow.pageNumber = 1;
			results.footerRow.pageCount = 1;
		}
		try {
			JsonObject http = new JsonObject();
			http.put("T", 0);
			http.put("f", results.gameFilter);
			http.put("d", optionsForm.getDateText());
			http.put("g", group.getSelectedGroupId());
			http.put("p", results.footerRow.pageNumber);
			http.put("i", optionsForm.isIddaaSelected());
			http.put("l", leagueList.getSelectedGroupId());
			http.put("t", optionsForm.getSportIndex());
			// With the match-select list checked, its selected ids go as "im" and the iddaa option
			// is switched on for later requests.
			if (gameSelectForm.isListChecked()) {
				optionsForm.setIddaaSelected(true);
				http.put("im", gameSelectForm.getSelectedIds());
			}
			// The wait indicator is toggled only when the request starts from the main menu; from
			// any other screen the reply arrives without it.
			if (getDisplay().equals(menuCanvas)) {
				this.http.toggleWait();
			}
			this.http.sendRequest(http);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void getGameResult(int matchId, int gameType) {
		// The match and type are recorded on gameDetails before sending, so setGames can later
		// request the same match again.
		gameDetails.setForum(matchId, gameType);
		try {
			JsonObject http = new JsonObject();
			http.put("T", 7);
			http.put("t", gameType);
			http.put("m", matchId);
			this.http.toggleWait();
			this.http.sendRequest(http);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void getGroups(String filter) {
		try {
			JsonObject http = new JsonObject();
			http.put("T", 4);
			http.put("N", filter);
			this.http.toggleWait();
			this.http.sendRequest(http);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void getLeagues(int groupId) {
		try {
			JsonObject http = new JsonObject();
			http.put("T", 5);
			http.put("G", groupId);
			// The season is always sent as -1 in this request.
			http.put("s", -1);
			this.http.toggleWait();
			this.http.sendRequest(http);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The caller's type becomes the request code, so one method serves several comparison requests
	 * that differ only in "T".
	 */
	public void getCompare(int type, int gameId) {
		try {
			JsonObject http = new JsonObject();
			http.put("T", type);
			http.put("m", gameId);
			this.http.toggleWait();
			this.http.sendRequest(http);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The type is used as the request code, as in getCompare, and the reply goes to one of the
	 * setTeam* handlers.
	 */
	public void getTeamDetails(int type, int league, int season, int team) {
		try {
			JsonObject http = new JsonObject();
			http.put("T", type);
			http.put("l", league);
			http.put("s", season);
			http.put("t", team);
			this.http.toggleWait();
			this.http.sendRequest(http);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void getForum(int matchId, int gameType, int page) {
		// forumForm is created on first use and given the match and type before sending, so
		// setForum can fill it when the reply arrives.
		if (forumForm == null) {
			forumForm = new ForumListForm(this);
		}
		try {
			forumForm.matchId = matchId;
			forumForm.gameType = gameType;
			JsonObject http = new JsonObject();
			http.put("T", 29);
			http.put("t", gameType);
			http.put("m", matchId);
			http.put("p", page);
			this.http.toggleWait();
			this.http.sendRequest(http);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void getNews(int id, int page) {
		try {
			JsonObject http = new JsonObject();
			http.put("T", 32);
			// The news type is read from the news screen's current selection, not passed in.
			http.put("t", news.getSelectedNews());
			http.put("p", page);
			http.put("i", id);
			this.http.toggleWait();
			this.http.sendRequest(http);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void getTvGuide(String date) {
		try {
			JsonObject http = new JsonObject();
			http.put("T", 33);
			http.put("d", date);
			this.http.toggleWait();
			this.http.sendRequest(http);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void getSurveyList(int gameId, int seasonId, String typeName, String name, int page) {
		try {
			JsonObject http = new JsonObject();
			http.put("T", 35);
			// "op" 1 asks for a survey list, while getSurvey sends the same code 35 with "op" 2
			// for a single survey.
			http.put("op", 1);
			http.put("st", name);
			http.put("i", gameId);
			http.put("s", seasonId);
			http.put("d", typeName);
			http.put("p", page);
			this.http.toggleWait();
			this.http.sendRequest(http);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void getSurvey(int id, int matchId) {
		try {
			JsonObject http = new JsonObject();
			http.put("T", 35);
			http.put("op", 2);
			http.put("i", id);
			http.put("m", matchId);
			// The sort mode is read from the survey list screen at the moment of sending.
			http.put("s", survey.sortMode);
			this.http.toggleWait();
			this.http.sendRequest(http);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void getHorseRacing(int venueId, String date) {
		try {
			JsonObject http = new JsonObject();
			http.put("T", 34);
			http.put("t", venueId);
			http.put("d", date);
			this.http.toggleWait();
			this.http.sendRequest(http);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void getBanner(String adUnit) {
		// The flag is cleared before sending, so isGetBanner reports false until setGetBanner runs
		// again.
		bannerEnabled = false;
		try {
			JsonObject http = new JsonObject();
			http.put("T", 6);
			http.put("k", adUnit);
			http.put("u", guid);
			http.put("w", screen.width);
			http.put("n", bannerText);
			this.http.sendRequest(http);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * A frame count "f" of zero or less leaves the current banner and form unchanged. Otherwise
	 * the ticker stops, the link, phone, duration and text are stored, and "i" is decoded into a
	 * horizontal image strip whose frame width is strip width divided by frames, so a 480-pixel
	 * strip with 4 frames gives 120. The banner item is created once with the first frame width,
	 * and later banners only replace its image before the ticker restarts and addBanner places it.
	 */
	public void setBanner(JsonObject http, Form screen) throws Exception {
		int frames = http.getInt("f");
		if (frames > 0) {
		    this.screen.stop();
            goUrl = http.getString("l");
            phoneNumber = http.getString("p");
            int dur = http.getInt("d");
            bannerText = http.getString("n");
            openUrlDirectly = http.getInt("c") < 1;
            byte[] decoded = ByteCodec.decode(http.getString("i"));
            Image data = Image.createImage(decoded, 0, decoded.length);
            int width = data.getWidth() / frames;
            if (bannerItem == null) {
            	bannerItem = new ContactItem(this, width);
            }
            bannerItem.image = data;
            this.screen.startTicker(bannerItem, dur, frames, width);
            
            // Add call command if phone number exists
            if (phoneNumber.length() > 0) {
            	bannerItem.addCallCommand();
            }
            
            addBanner(screen);
        }
	}
	
	/**
	 * Parses the reply in the same way as setBanner but does not place the banner on a form; it
	 * returns true when a banner was installed and false when "f" is zero or less.
	 */
	public boolean setBannerItem(JsonObject http) throws Exception {
		int frames = http.getInt("f");
		if (frames > 0) {
		    this.screen.stop();
            goUrl = http.getString("l");
            phoneNumber = http.getString("p");
            int dur = http.getInt("d");
            bannerText = http.getString("n");
            openUrlDirectly = http.getInt("c") < 1;
            byte[] decoded = ByteCodec.decode(http.getString("i"));
            Image data = Image.createImage(decoded, 0, decoded.length);
            int width = data.getWidth() / frames;
            if (bannerItem == null) {
            	bannerItem = new ContactItem(this, width);
            }
            bannerItem.image = data;
            this.screen.startTicker(bannerItem, dur, frames, width);
            
            // Add call command if phone number exists
            if (phoneNumber.length() > 0) {
            	bannerItem.addCallCommand();
            }
            
            return true;
        }
		return false;
	}
	
	public void callPhone() {
		if (phoneNumber.length() < 1) {
			return;
		}
		try {
			// The "tel:" scheme makes platformRequest start a call to the number from the banner.
			platformRequest("tel:" + phoneNumber);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void goURLAlert() {
		// Chosen by openUrlDirectly, which the last banner's "c" value set.
		if (openUrlDirectly) {
			goURL();
		} else {
			show(new UrlWarningAlert(this, getDisplay()));
		}
	}
	
	public void goNetAlert() {
		show(new NetWarningForm(this));
	}
	
	public void goURL() {
		try {
			// platformRequest hands goUrl to the platform; any failure is only printed.
			platformRequest(goUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setGetBanner() {
		bannerEnabled = true;
	}
	
	public void setGameResult(JsonObject http) {
		// The result item and form are cleared first, so a reply for a new match never shows rows
		// from the previous one.
		gameResultItem.clear();
		gameDetails.showGameResult();
		try {
			int type = http.getInt("t");
			JsonObject f = http.getMessage("D");
			// Type 1 fills the result lines, event rows and home and away lists, and adds odds and
			// stats when present; type 2 fills a period item and a table instead. Any other type
			// adds only the trailing items below.
			if (type == 1) {
				gameResultItem.leftLine1 = f.getString("mD");
				gameResultItem.leftLine2 = f.getString("sN");
				gameResultItem.rightLine1 = f.getString("r1");
				gameResultItem.rightLine2 = f.getString("r2");
				gameResultItem.title = f.getString("hF");
				gameResultItem.footer = f.getString("pS");
				gameResultItem.result = f.getString("s");
				gameResultItem.resultLeft = f.getString("hN");
				gameResultItem.resultRight = f.getString("aN");
				JsonArray E = f.getArray("E");
				JsonArray H = f.getArray("H");
				JsonArray A = f.getArray("A");
				// A new Vector is made for each list instead of clearing this one, so the vector
				// passed to the earlier item constructor is left as it was.
				Vector Items = new Vector();
				for (int i = 0; i < E.size(); i++) {
					JsonObject item = E.getMessage(i);
					Items.addElement(new TeamEntry(item));
				}
				gameEventResultItem = new GameRowsItem(this, Items);
				Items = new Vector();
				for (int i = 0; i < H.size(); i++) {
					JsonObject item = H.getMessage(i);
					Items.addElement(new TeamInfo(item));
				}
				homeEventsItem = new AdviceItem(this, Items);
				homeEventsItem.setHighlighted(true);
				homeEventsItem.setTitle(f.getString("hN"));
				homeEventsItem.setFooter(f.getString("hR"));
				Items = new Vector();
				for (int i = 0; i < A.size(); i++) {
					JsonObject item = A.getMessage(i);
					Items.addElement(new TeamInfo(item));
				}
				awayEventsItem = new AdviceItem(this, Items);
				awayEventsItem.setHighlighted(false);
				awayEventsItem.setTitle(f.getString("aN"));
				awayEventsItem.setFooter(f.getString("aR"));
				// Each item is built even when its array is empty, but it is appended only when
				// the array has entries.
				if (E.size() > 0) {
					gameDetails.append(gameEventResultItem);
				}
				if (H.size() > 0) {
					gameDetails.append(homeEventsItem);
				}
				if (A.size() > 0) {
					gameDetails.append(awayEventsItem);
				}
				JsonObject I = http.getMessage("I");
				String iA = I.getString("iA");
				// An "iA" of "0" means neither the odds item nor the stats item is built or
				// appended; the optional info text item is added only when "f" is non-empty.
				if (!iA.equals("0")) {
					JsonArray GR = I.getArray("GR");
					JsonArray HT = I.getArray("HT");
					JsonArray DL = I.getArray("DL");
					JsonArray UD = I.getArray("UD");
					JsonArray HA = I.getArray("HA");
					JsonArray MSH = I.getArray("MSH");
					JsonArray KG = I.getArray("KG");
					JsonArray TS = I.getArray("TS");
					gameOddsItem = new OddsItem(this);
					gameOddsItem.matchName = iA;
					gameOddsItem.setMatchResults(GR);
					gameOddsItem.setHalfTimeResults(HT);
					gameOddsItem.setCorrectScores(DL);
					gameStatsItem = new MatchStatsItem(this);
					gameStatsItem.setTeamAStats(UD);
					gameStatsItem.setHeadToHead(HA);
					gameStatsItem.setTeamBStats(MSH);
					gameStatsItem.setWinnerGoalCounts(KG);
					gameStatsItem.setGoalTimeCounts(TS);
					String infoText = I.getString("f");
					if (infoText.length() > 0) {
						gameInfoItem = new InfoItem2(this, infoText);
						gameDetails.append(gameInfoItem);
					}
					gameDetails.append(gameOddsItem);
					gameDetails.append(gameStatsItem);
				}
			} else if (type == 2) {
				gameResultItem.leftLine1 = f.getString("mD");
				gameResultItem.result = f.getString("s");
				gameResultItem.resultLeft = f.getString("hN");
				gameResultItem.resultRight = f.getString("aN");
				gameResultItem.title = f.getString("hF");
				JsonArray P = http.getArray("P");
				// The boolean is true when there are more than six periods, so 7 entries gives
				// true and 6 gives false.
				periods = new MatchDetailItem(this, P.size() > 6);
				periods.setData(P);
				gameDetails.append(periods);
				gameLineupItem = new ResultsTableItem(this);
				gameLineupItem.handicap = f.getString("hA");
				gameLineupItem.title = f.getString("iA");
				gameLineupItem.setValues(http.getArray("I"));
				gameDetails.append(gameLineupItem);
			}
			JsonArray F = http.getArray("F");
			// The ad header and the "F" info entries are added for every type, after the
			// type-specific items.
			gameDetails.append(gameAdItem);
			for (int i = 0; i < F.size(); i++) {
				JsonObject msg = F.getMessage(i);
				gameDetails.append(new InfoItem(this, msg.getString("n"),
					msg.getString("d"), msg.getString("m")));
			}
			// When gameDetails is already showing, this reply is a refresh: the scroll is restored
			// and focus moves to the item whose position the saved scroll index names, instead of
			// jumping back to the top.
			if (getDisplay().equals(gameDetails)) {
				gameDetails.restoreScroll();
				int index = gameDetails.scrollIndex;
				CustomItem item = null;
				switch (index) {
					case 0: item = gameResultItem; break;
					case 1: item = gameEventResultItem; break;
					case 2: item = homeEventsItem; break;
					case 3: item = awayEventsItem; break;
					case 4: item = gameInfoItem; break;
					case 5: item = gameOddsItem; break;
					case 6: item = gameStatsItem; break;
					case 8: item = gameLineupItem; break;
					case 9: item = periods; break;
					case 10: item = gameAdItem; break;
				}
				focusItem(item);
				return;
			}
			show(gameDetails);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setGames(JsonObject http) {
		// A goal alert needs the match in the previous list, a positive hU or aU flag, and a score
		// higher than before. For example, previous [1,0] with hS "2" and hU 1 raises the alert,
		// while the same score with both flags 0 does not.
		try {
			boolean alert = false;
			int filter = http.getInt("f");
			results.setGameFilter(filter);
			currentGames = new Hashtable();
			JsonArray data = http.getArray("G");
			MatchRow[] matches = new MatchRow[data.size()];
			for (int i = 0; i < data.size(); i++) {
				JsonObject item = data.getMessage(i);
				int matchId = item.getInt("mI");
				int hU = item.getInt("hU");
				int aU = item.getInt("aU");
				String hS = item.getString("hS");
				String aS = item.getString("aS");
				int[] g = new int[2];
				Integer key = new Integer(matchId);
				// An empty score string counts as 0 for the comparison, but the raw string is
				// still what the row shows.
				int hScore = hS.length() < 1 ? 0 : Integer.parseInt(hS);
				int aScore = aS.length() < 1 ? 0 : Integer.parseInt(aS);
				g[0] = hScore;
				g[1] = aScore;
				currentGames.put(key, g);
				if (previousGames.containsKey(key)) {
					if (hU > 0 || aU > 0) {
						int[] n = (int[]) previousGames.get(key);
						if (hScore > n[0] || aScore > n[1]) {
							alert = true;
						}
					}
				}
				matches[i] = new MatchRow();
				matches[i].matchId = matchId;
				matches[i].homeTeam = item.getString("hT");
				matches[i].awayTeam = item.getString("aT");
				matches[i].time = item.getString("gT");
				matches[i].iddaaCode = item.getString("iA");
				matches[i].league = item.getString("lN");
				matches[i].halfTime = item.getString("hF");
				matches[i].homeRedCards = item.getString("rH");
				matches[i].awayRedCards = item.getString("rA");
				matches[i].homeScore = hS;
				matches[i].awayScore = aS;
				matches[i].homeScored = hU > 0;
				matches[i].awayScored = aU > 0;
				matches[i].gameType = item.getInt("t");
			}
			results.setRows(matches, http.getInt("s"), http.getInt("n"));
			// Which screen appears depends on the current display: from the wait canvas, the
			// match-select form or the league list, results are shown at once. The options, group
			// and compare screens show results only when their own flag is set, and an open detail
			// page that is not loading requests its match again.
			Displayable loader = getDisplay();
			if (loader.equals(wait)) {
				show(results);
			} else if (loader.equals(gameDetails)) {
				if (gameDetails.loading) {
					show(results);
				} else {
					getGameResult(gameDetails.matchId, gameDetails.gameType);
				}
			} else if (loader.equals(optionsForm)) {
				if (optionsForm.filterApplied) {
					show(results);
				}
			} else if (loader.equals(groupForm)) {
				if (groupForm.leagueSelected) {
					show(results);
				}
			} else if (loader.equals(gameSelectForm) || loader.equals(leagueList)) {
				show(results);
			} else if (loader.equals(compare)) {
				if (compare.busy) {
					show(results);
				}
			}
			// The swap happens after the comparison, so the next call compares against this
			// reply's scores.
			previousGames.clear();
			previousGames = currentGames;
			if (alert) {
				if (filter < 2) {
					soundPlayer.alert();					
				}
 			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setGroups(JsonArray data) {
		try {
			int count = data.size();
			// An empty reply keeps the old groups and active ids but still shows the group form.
			if (count > 0) {
				groupForm.clearGroups();
				int[] ids = new int[count];
				for (int i = 0; i < count; i++) {
					JsonObject http = data.getMessage(i);
					ids[i] = http.getInt("i");
					Image flag = decodeImage(http.getString("f"));
					groupForm.addGroup(http.getString("n"), flag);
				}
				// The ids are stored in the same order the groups were added, so
				// getActiveId(selected index) maps a list position back to its id.
				group.activeIds = ids;
			}
			show(groupForm);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setLeague(JsonArray data) {
		try {
			int count = data.size();
			// An empty reply hides the wait canvas and returns without showing the league list.
			if (count < 1) {
				wait.hide();
				return;
			}
			int[] ids = new int[count];
			leagueList.deleteAll();
			for (int i = 0; i < count; i++) {
				JsonObject http = data.getMessage(i);
				ids[i] = http.getInt("i");
				leagueList.append(http.getString("n"), groupForm.getSelectedImage());
			}
			// The first league is pre-selected, and menuIds follows the entries in the same order.
			leagueList.setSelectedIndex(0, true);
			group.menuIds = ids;
			show(leagueList);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setSeasons(JsonArray data) {
		try {
			int count = data.size();
			// An empty reply returns without changing or showing the season list.
			if (count < 1) {
				return;
			}
			int[] ids = new int[count];
			seasonList.deleteAll();
			for (int i = 0; i < count; i++) {
				JsonObject http = data.getMessage(i);
				ids[i] = http.getInt("i");
				seasonList.append(http.getString("n"), null);
			}
			seasonList.setSelectedIndex(0, true);
			seasonList.seasonIds = ids;
			show(seasonList);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setWeeks(JsonArray data) {
		try {
			int count = data.size();
			if (count < 1) {
				return;
			}
			int[] ids = new int[count];
			weekList.deleteAll();
			for (int i = 0; i < count; i++) {
				JsonObject http = data.getMessage(i);
				ids[i] = http.getInt("i");
				// Each entry reads id, a period, the localized label and the name, so id 5 becomes
				// "5. " followed by the label and the name.
				StringBuffer buffer = new StringBuffer();
				buffer.append(ids[i]);
				buffer.append(". ");
				buffer.append(Localizer.getLabel("HAFTA"));
				buffer.append(" ");
				buffer.append(http.getString("n"));
				weekList.append(buffer.toString(), null);
			}
			// The week to select is the fixtures week number minus one, so "5" selects index 4. A
			// week number that is not numeric throws here, and the catch then leaves the list
			// unshown.
			int index = Integer.parseInt(fixturesWeekItem.weekNumber);
			weekList.setSelectedIndex(index - 1, true);
			weekList.itemIndexes = ids;
			show(weekList);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setStandings(JsonObject http) {
		standings.showStandings();
		try {
			standingSeasonItem.seasonName = http.getString("n");
			// The reply's season id becomes the season list's default.
			seasonList.defaultSeasonId = http.getInt("s");
			JsonArray data = http.getArray("S");
			int count = data.size();
			standings.rows = new StandingsRowItem[count];
			for (int i = 0; i < count; i++) {
				JsonObject item = data.getMessage(i);
				// Each row's position number is its index plus one.
				standings.rows[i] = new StandingsRowItem(this, i + 1);
				standings.rows[i].setRowData(item.getString("n"), item.getInt("i"), item.getArray("ph"), item.getArray("pa"));
				standings.append(standings.rows[i]);	
			}
			// A selectedRow of -1 returns focus to the season item and -2 to the group button; any
			// other value shows the standings form normally.
			if (standings.selectedRow == -1) {
				focusItem(standingSeasonItem);
			} else if (standings.selectedRow == -2) {
				focusItem(standingGroupItem);
			} else {
				show(standings);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setFixtures(JsonObject http) {
		// The form is rebuilt before the loop, so each "F" date block adds a header and then its
		// games, numbered from 1 within that date.
		fixtures.rebuild();
		try {
			fixturesSeasonItem.seasonName = http.getString("n");
			fixturesWeekItem.summary = http.getString("w");
			fixturesWeekItem.weekNumber = http.getString("i");
			JsonArray F = http.getArray("F");
			int count = F.size();
			for (int i = 0; i < count; i++) {
				JsonObject f = F.getMessage(i);
				FixtureHeaderItem item = new FixtureHeaderItem(this);
				item.text = f.getString("d");
				fixtures.append(item);
				JsonArray g = f.getArray("g");
				int size = g.size();
				for (int j = 0; j < size; j++) {
					JsonObject row = g.getMessage(j);
					ResultItem fixture = new ResultItem(this, j + 1);
					fixture.gameId = row.getInt("m");
					fixture.homeName = row.getString("h");
					fixture.awayName = row.getString("a");
					fixture.scoreText = row.getString("s");
					// Fixture rows are always given game type 1.
					fixture.gameType = 1;
					fixtures.append(fixture);
				}
			}
			// Action modes -1, -2 and -3 move focus back to the season, group and week items; any
			// other value shows the fixtures form.
			int mode = fixtures.actionMode;
			if (mode == -1) {
				focusItem(fixturesSeasonItem);
				return;
			}
			if (mode == -2) {
				focusItem(fixturesGroupItem);
				return;
			}
			if (mode == -3) {
				focusItem(fixturesWeekItem);
				return;
			}
			show(fixtures);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setForum(JsonObject http) {
		try {
			forumForm.clearItems();
			int total = http.getInt("s");
			int current = http.getInt("n");
			JsonArray posts = http.getArray("F");
			// "s" is passed as the total and "n" as the current value, and the form handles paging
			// from these.
			forumForm.addPosts(posts, total, current);
			show(forumForm);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setNews(JsonArray data, int page, int count, boolean detail) {
		try {
			int size = data.size();
			// An empty reply shows the news category list instead of an empty page.
			if (size < 1) {
				show(newsList);
				return;
			}
			// In detail mode only the first entry is read; otherwise every entry becomes a row and
			// a pager of type 3 is appended after them.
			if (detail) {
				JsonObject http = data.getMessage(0);
				newsDetails.reset();
				newsDetails.newsId = http.getInt("i");
				newsDetails.setImage(decodeImage(http.getString("p")));
				newsDetails.setLabelText(http.getString("h"));
				newsDetails.setDetails(http.getString("t"), http.getString("d"));
				show(newsDetails);
			} else {
				PackageItem item = null;
				news.showNewsList();
				for (int i = 0; i < size; i++) {
					JsonObject http = data.getMessage(i);
					item = new PackageItem(this, http.getInt("i"), 
						http.getString("h"), http.getString("t"), http.getString("d"));
					news.append(item);
				}
				pageItemNews = new PagerItem(this, 3);
				pageItemNews.setCurrent(page);
				pageItemNews.setTotal(count);
				news.append(pageItemNews);
				show(news);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setTvGuide(JsonArray data) {
		// The form is created on first use and reused after that.
		if (tvGuide == null) {
			tvGuide = new GameListForm(this);
		}
		tvGuide.showGames(data);
		show(tvGuide);
	}
	
	public void setTeamLastGames(JsonObject http, boolean all) {
		try {
			// showMenu receives the caller's flag; each last game adds a date header and then a
			// result row numbered from 1.
			teamDetails.showMenu(all);
			HighlightTextItem teamItem = new HighlightTextItem(this, true);
			teamItem.text = http.getString("n");
			teamDetails.append(teamItem);
			JsonArray data = http.getArray("LG");
			int count = data.size();
			for (int i = 0; i < count; i++) {
				JsonObject http2 = data.getMessage(i);
				FixtureHeaderItem header = new FixtureHeaderItem(this);
				header.text = http2.getString("d");
				ResultItem row = new ResultItem(this, i + 1);
				row.gameId = http2.getInt("m");
				row.homeName = http2.getString("h");
				row.awayName = http2.getString("a");
				row.scoreText = http2.getString("s");
				teamDetails.append(header);	
				teamDetails.append(row);
			}
			show(teamDetails);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setTeamLeagueStatus(JsonObject http) {
		try {
			teamDetails.showMenu(true);
			JsonArray data = http.getArray("LS");
			StatsTableItem item = new StatsTableItem(this, true);
			// Only the first object of "LS" is used, since this view holds one team.
			item.loadStats(http.getString("n"), data.getMessage(0));
			teamDetails.append(item);
			show(teamDetails);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setTeamLeagueForm(JsonObject http) {
		try {
			teamDetails.showMenu(true);
			JsonArray data = http.getArray("LF");
			RaceTableItem item = new RaceTableItem(this, 
				http.getString("n"), data, true);
			teamDetails.append(item);
			show(teamDetails);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setTeamLeagueSubTop(JsonObject http) {
		try {
			teamDetails.showMenu(true);
			JsonArray data = http.getArray("DU");
			OverUnderItem item = new OverUnderItem(this, true);
			item.setData(http.getString("n"), data.getMessage(0));
			teamDetails.append(item);
			show(teamDetails);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setTeamLeagueGoalDiff(JsonObject http) {
		try {
			teamDetails.showMenu(true);
			GoalDifferenceItem item = new GoalDifferenceItem(this, true);
			item.setData(http.getString("n"), http.getArray("GD"));
			teamDetails.append(item);
			show(teamDetails);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setTeamLeagueFHGR(JsonObject http) {
		try {
			teamDetails.showMenu(true);
			OddsTableItem item = new OddsTableItem(this, true);
			item.setData(http.getString("n"), http.getArray("FHGR"));
			teamDetails.append(item);
			show(teamDetails);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * "LG" holds one array of games per team: the first array goes under the home header, and
	 * every later array goes under the guest header.
	 */
	public void setLastGames(JsonObject http) {
		try {
			compare.resetMenu(false);
			HighlightTextItem hostTeam = new HighlightTextItem(this, true);
			hostTeam.text = http.getString("hn");
			HighlightTextItem guestTeam = new HighlightTextItem(this, false);
			guestTeam.text = http.getString("an");
			JsonArray data = http.getArray("LG");
			int count = data.size();
			for (int i = 0; i < count; i++) {
				if (i < 1) {
					compare.append(hostTeam);
				} else {
					compare.append(guestTeam);
				}
				JsonArray group = data.getArray(i);
				for (int j = 0; j < group.size(); j++) {
					JsonObject fixture = group.getMessage(j);
					FixtureHeaderItem header = new FixtureHeaderItem(this);
					header.text = fixture.getString("d");
					ResultItem row = new ResultItem(this, j + 1);
					row.gameId = fixture.getInt("m");
					row.homeName = fixture.getString("h");
					row.awayName = fixture.getString("a");
					row.scoreText = fixture.getString("s");
					compare.append(header);
					compare.append(row);
				}
			}
			show(compare);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setLeagueStatus(JsonObject http) {
		try {
			// Entry 0 of "LS" feeds the home table and entry 1 the guest table.
			compare.resetMenu(true);
			JsonArray data = http.getArray("LS");
			StatsTableItem hostItem = new StatsTableItem(this, true);
			hostItem.loadStats(http.getString("hn"), data.getMessage(0));
			StatsTableItem guestItem = new StatsTableItem(this, false);
			guestItem.loadStats(http.getString("an"), data.getMessage(1));
			compare.append(hostItem);
			compare.append(guestItem);
			show(compare);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Head-to-head games arrive as a flat array, each shown as a date header and then a numbered
	 * result row.
	 */
	public void setLastBetween(JsonArray data) {
		try {
			compare.resetMenu(true);
			int size = data.size();
			for (int i = 0; i < size; i++) {
				JsonObject http = data.getMessage(i);
				FixtureHeaderItem header = new FixtureHeaderItem(this);
				header.text = http.getString("d");
				ResultItem row = new ResultItem(this, i + 1);
				row.gameId = http.getInt("m");
				row.homeName = http.getString("h");
				row.awayName = http.getString("a");
				row.scoreText = http.getString("s");
				compare.append(header);
				compare.append(row);
			}
			show(compare);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setLeagueForm(JsonObject http) {
		try {
			compare.resetMenu(true);
			JsonArray data = http.getArray("LF");
			// Array 0 of "LF" is the home form and array 1 the away form; the boolean marks the
			// home side.
			RaceTableItem hItem = new RaceTableItem(this, http.getString("hn"), 
				data.getArray(0), true);
			RaceTableItem aItem = new 
				RaceTableItem(this, http.getString("an"), data.getArray(1), false);
			compare.append(hItem);
			compare.append(aItem);
			show(compare);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * "S" is read as exactly three groups, each with a home and an away array, which makes six
	 * items; the group index is passed to each item. Team names here come from "hN" and "aN",
	 * unlike the lowercase keys in the other handlers.
	 */
	public void setLeagueFormB(JsonObject http) {
		try {
			compare.resetMenu(true);
			JsonArray data = http.getArray("S");
			for (int i = 0; i < 3; i++) {
				JsonArray group = data.getArray(i);
				for (int j = 0; j < 2; j++) {
					JsonArray right = group.getArray(j);
					LeagueStatsItem hItem = new LeagueStatsItem(this, j == 0, i);
					hItem.setData(http.getString(j == 0 ? "hN" : "aN"), 
						right);
					compare.append(hItem);
				}
			}
			show(compare);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setLeagueSubTop(JsonObject http) {
		try {
			compare.resetMenu(true);
			JsonArray data = http.getArray("DU");
			OverUnderItem hItem = new OverUnderItem(this, true);
			// Object 0 of "DU" is the home side and object 1 the away side.
			hItem.setData(http.getString("hn"), data.getMessage(0));
			OverUnderItem aItem = new OverUnderItem(this, false);
			aItem.setData(http.getString("an"), data.getMessage(1));
			compare.append(hItem);
			compare.append(aItem);
			show(compare);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setLeagueGoalDiff(JsonObject http) {
		try {
			compare.resetMenu(true);
			// Array 0 of "GD" is the home side and array 1 the away side.
			JsonArray data = http.getArray("GD");
			GoalDifferenceItem hItem = new GoalDifferenceItem(this, true);
			hItem.setData(http.getString("hn"), data.getArray(0));
			GoalDifferenceItem aItem = new GoalDifferenceItem(this, false);
			aItem.setData(http.getString("an"), data.getArray(1));
			compare.append(hItem);
			compare.append(aItem);
			show(compare);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setLeagueFHGR(JsonObject http) {
		try {
			compare.resetMenu(true);
			// Array 0 of "FHGR" is the home side and array 1 the away side.
			JsonArray data = http.getArray("FHGR");
			OddsTableItem hItem = new OddsTableItem(this, true);
			hItem.setData(http.getString("hn"), data.getArray(0));
			OddsTableItem aItem = new OddsTableItem(this, false);
			aItem.setData(http.getString("an"), data.getArray(1));
			compare.append(hItem);
			compare.append(aItem);
			show(compare);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Adds 2 pixels of padding to the font's width, so "ab" at 10 pixels reports 12.
	 */
	public int getStringWidth(Font f, String text) {
		return f.stringWidth(text) + 2;
	}
	
	/**
	 * Returns the same padded width as getStringWidth, so a caller can add it to x before drawing
	 * the next piece.
	 */
	public int writeText(Graphics g, Font f, String text, int color, int transparent, int x, int y, int alignment) {
		g.setFont(f);
		g.setColor(color);
		g.drawString(text, x, y, alignment);
		return f.stringWidth(text) + 2;
	}
	
	/**
	 * The body is "d=" followed by the JSON with code 1, the MIDlet version and the localizer
	 * version; it returns null if building fails.
	 */
	public String versionCheck() {
		try {
			JsonObject version = new JsonObject();
			version.put("T", 1);
			version.put("v", getVersion());
			version.put("APP", Localizer.getVersion());
			StringBuffer buffer = new StringBuffer();
			buffer.append("d=");
			buffer.append(version.toString());
			return buffer.toString();
		} catch (Exception e) {
			return null;
		}
	}
	
	public void goDateForm() {
		// Clearing the applied flag keeps setGames from jumping to results until the filter is
		// applied again.
		optionsForm.clearApplied();
		show(optionsForm);
	}
	
	public void goGroupForm() {
		// A league id above 0 reopens the league list; otherwise the group form's league flag is
		// reset before it is shown.
		if (leagueList.getSelectedGroupId() > 0) {
			show(leagueList);
		} else {
			groupForm.resetLeagueFlag();
			show(groupForm);
		}
	}
	
	public void show(Displayable d) {
		// Before initialize creates the wait canvas, both steps are skipped. After that, the wait
		// animation runs only while the wait canvas is current, and the canvas view mode is on
		// only for the results list.
		if (wait != null) {
			if (d.equals(wait)) {
				wait.start();
			} else {
				wait.stop();
			}
			if (d.equals(results)) {
				screen.useView = true;
			} else {
				screen.useView = false;
			}
		}
		display.setCurrent(d);
	}
	
	public void focusItem(Item item) {
		// setCurrentItem also makes the item's form current, so the wait animation is stopped
		// first, as show does.
		wait.stop();
		display.setCurrentItem(item);
	}
	
	public void hide() {
		// In MIDP a null displayable asks the platform to move the application to the background.
		display.setCurrent(null);
	}
	
	public void vibrate() {
		// Vibrates for 500 milliseconds.
		display.vibrate(500);
	}
	
	public void beep() {
		AlertType.CONFIRMATION.playSound(display);
	}
	
	public void saveSettings() {
		// Before the first start there is no settings record, so nothing is written.
		if (record.isEmpty()) {
			return;
		}
		try {
			// The stored JSON is read and only four flags are replaced, so any other keys in the
			// record are kept when it is written back.
			JsonObject http = new 
				JsonObject(record.readRecord(RecordStoreDb.SETTINGS));
			http.put("s", optionsForm.isSoundSelected());
			http.put("i", optionsForm.isIddaaSelected());
			http.put("f", optionsForm.isFootballSelected());
			http.put("b", optionsForm.isBasketballSelected());
			record.writeRecord(http.toString(), RecordStoreDb.SETTINGS);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void firstStart() {
		// Only an empty store is filled, so a second call does nothing. Five records are added in
		// order: settings with every flag on, an empty profile, an empty login with "s" false, the
		// new guid, and empty keys. setSavedData reads settings, guid and keys back through
		// RecordStoreDb's SETTINGS, GUID and KEYS constants.
		if (record.isEmpty()) {
			JsonObject http = new JsonObject();
			try {
				record.openStore();
				JsonObject settings = new JsonObject();
				settings.put("s", true);
				settings.put("i", true);
				settings.put("f", true);
				settings.put("b", true);
				record.addRecord(settings.toString());
				JsonObject profile = new JsonObject();
				profile.put("N", "");
				profile.put("E", "");
				profile.put("M", "");
				record.addRecord(profile.toString());
				JsonObject user = new JsonObject();
				user.put("u", "");
				user.put("p", "");
				user.put("s", false);
				record.addRecord(user.toString());
				guid = generateGuid();
				record.addRecord(guid);
				JsonObject key = new JsonObject();
				key.put("S", "");
				key.put("L", "");
				key.put("M", "");
				record.addRecord(key.toString());
				record.closeStore();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public void setSavedData() {
		try {
			// Restores the four option flags, the guid and the three static keys; a failure part
			// way leaves the values read so far in place.
			JsonObject settings = new JsonObject(record.readRecord(RecordStoreDb.SETTINGS));
			optionsForm.setSoundSelected(settings.getBoolean("s"));
			optionsForm.setIddaaSelected(settings.getBoolean("i"));
			optionsForm.setBasketballSelected(settings.getBoolean("b"));
			optionsForm.setFootballSelected(settings.getBoolean("f"));
			guid = record.readRecord(RecordStoreDb.GUID);
			JsonObject key = new JsonObject(record.readRecord(RecordStoreDb.KEYS));
			KEY_SHORT = key.getString("S");
			KEY_LONG = key.getString("L");
			KEY_SESSION = key.getString("M");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void removeBanner(Form f) {
		// Only index 0 is checked, so a banner item elsewhere in the form stays.
		if (f == null) {
			return;
		}
		try {
			boolean remove = false;
			if (bannerItem != null && f.size() > 0) {
				remove = isBannerItem(f.get(0));
			}
			if (remove) {
				f.delete(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void addBanner(Form f) {
		try {
			// Nothing happens without a banner or when the banner is already first in the form.
			// Otherwise it is removed from every known form before insertion, because an LCDUI
			// item can belong to only one form at a time; an IllegalStateException from insert
			// strips the banner from all of them again.
			if (bannerItem == null) {
				return;
			}
			boolean add = true;
			if (f.size() > 0) {
				add = !isBannerItem(f.get(0));
			}
			if (add) {
				removeAllBanners();
				f.insert(0, bannerItem);
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
			removeAllBanners();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Forms that were never created are null and are skipped by removeBanner's null check.
	 */
	private void removeAllBanners() {
		removeBanner(gameDetails);
		removeBanner(standings);
		removeBanner(fixtures);
		removeBanner(compare);
		removeBanner(teamDetails);
		removeBanner(forumForm);
		removeBanner(news);
		removeBanner(tvGuide);
		removeBanner(survey);
		removeBanner(campaign);
	}
	
	/**
	 * Seeded with the current time, the absolute value modulo ten billion falls in 0 to
	 * 9999999999. Math.abs of Long.MIN_VALUE stays negative, which is why the sign is flipped
	 * again. Shorter results are padded with '9' on the right, so 12345 becomes "1234599999".
	 */
	private static String generateGuid() {
		Random r = new Random();
		r.setSeed(System.currentTimeMillis());
		long l = Math.abs(r.nextLong()) % 10000000000L;
		if (l < 0) {
			l *= -1;
		}
		String guid = String.valueOf(l);
		if (guid.length() < 10) {
			int i = guid.length();
			while (i < 10) {
				guid += "9";
				i++;
			}
		}
		return guid;
	}
	
	public boolean isGetBanner() {
		return bannerEnabled;
	}
	
	public boolean isBannerItem(Item i) {
		// Compares with equals against the shared banner item.
		return i.equals(bannerItem);
	}
	
	public Image getSplashImage() {
		try {
			// Loaded once and cached; null is returned when loading fails, so callers must allow
			// for it.
			if (splashImage == null) {
				splashImage = Image.createImage("/src/kokteyl.png");				
			}
			return splashImage;
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * Decodes the text with ByteCodec into image bytes; on any failure it returns a 1×1 image, so
	 * callers always receive an Image.
	 */
	public Image decodeImage(String s) {
		try {
			byte[] data = ByteCodec.decode(s);
			return Image.createImage(data, 0, data.length);
		} catch (Exception e) {
			return Image.createImage(1, 1);
		}
	}
	
	public Displayable getDisplay() {
		return display.getCurrent();
	}
	
	public String getTotalLoadedKBytes() {
		long bytes = http.totalBytes;
		// Uses whole-kilobyte integer division, so 2047 bytes shows as "1 KB".
		long kb = (bytes / 1024);
		StringBuffer buffer = new StringBuffer();
		buffer.append(kb);
		buffer.append(" KB");
		return buffer.toString();
	}
	
	public String getPlatform() {
		return System.getProperty("microedition.platform");
	}
	
	public String getEncoding() {
		return System.getProperty("microedition.encoding");
	}

	public String getVersion() {
		return getAppProperty("MIDlet-Version");
	}
	
	public String filterText(String s) {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			switch (s.charAt(i)) {
				case '\u00c7': buffer.append("C"); break;
				case '\u00d6': buffer.append("O"); break;
				case '\u00dc': buffer.append("U"); break;
				case '\u00e7': buffer.append("c"); break;
				case '\u00f6': buffer.append("o"); break;
				case '\u00fc': buffer.append("u"); break;
				case '\u011e': buffer.append("G"); break;
				case '\u011f': buffer.append("g"); break;
				case '\u0130': buffer.append("I"); break;
				case '\u0131': buffer.append("i"); break;
				case '\u015e': buffer.append("S"); break;
				case '\u015f': buffer.append("s"); break;
				default: buffer.append(s.charAt(i)); break;
			}
		}
		return buffer.toString();
	}
	
	/**
	 * Accepts only ASCII digits and letters, so a space or 'é' gives false, while an empty string
	 * gives true because the loop never runs.
	 */
	public boolean isAlphaNumeric(String s) {
		boolean status = true;
		char[] text = s.toCharArray();
		for (int i = 0; i < text.length; i++) {
			char c = text[i];
			status = (((c >= '0') && (c <= '9')) ||
						((c >= 'a') && (c <= 'z')) ||
						((c >= 'A') && (c <= 'Z')));
			if (!status) {
				return false;
			}
		}
		return status;
	}
	
	public boolean isBlackBerry() {
		String platform = getPlatform();
		// A missing platform property counts as not matching.
		if (platform == null) {
			return false;
		}
		if (platform.indexOf("RIM") >= 0) {
			return true;
		}
		return false;
	}
	
	/**
	 * Besides key 1 and star, raw code 113 also counts as a left key.
	 */
	public boolean leftKeys(int keyCode) {
		if (keyCode == Canvas.KEY_NUM1 || keyCode == Canvas.KEY_STAR 
				|| keyCode == 113) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Besides key 3 and pound, raw codes 111 and 112 also count as right keys.
	 */
	public boolean rightKeys(int keyCode) {
		if (keyCode == Canvas.KEY_NUM3 || keyCode == Canvas.KEY_POUND 
				|| keyCode == 111 || keyCode == 112) {
			return true;
		} else {
			return false;
		}
	}
	
	public boolean centerKeys(int keyCode) {
		// The FIRE game action is resolved through the shared canvas, and key 5 and raw codes 10
		// and -8 are accepted as well.
		int action = Sport.this.screen.getGameAction(keyCode);
		if (action == Canvas.FIRE || keyCode == Canvas.KEY_NUM5 
				|| keyCode == 10 || keyCode == -8) {
			return true;
		} else {
			return false;			
		}
	}
	
	// MIDlet lifecycle
	public void startApp() {
		// MIDP calls startApp again after a pause, so the flag set in initialize keeps the splash
		// and loading from running twice.
		if (initialized) {
			return;
		}
		splashScreen.startLoading();
	}
	
	/**
	 * Nothing is released or stopped on pause.
	 */
	public void pauseApp() {
	}
	
	public void destroyApp(boolean unconditional) {
		if (update == null) {
			return; // closed during the splash: nothing loaded to save or stop
		}
		// Settings are saved and the refresh thread is shut down before the splash canvas is
		// called.
		saveSettings();
		update.shutdown();
		splashScreen.startLoading();
	}
}
