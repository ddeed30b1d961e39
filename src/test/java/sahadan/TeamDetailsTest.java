/*
 * Walks from the league standings to a team's details and through each of its tabs, checking the
 * text each one shows. The app is started with pace=0 so live clocks stand still and the figures
 * stay fixed during the test. The expected dates are built from today, as the data counts days
 * from today.
 */
package sahadan;

import static org.junit.Assert.*;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import javax.microedition.lcdui.Form;
import org.junit.*;
import unnamed.*;

/** A team's row in the standings: its last and coming games, league status, form, under/over, goals, HT/FT. */
public class TeamDetailsTest {
    @Test public void teamRowOpensItsDetails() throws Exception {
        AppDriver app = AppDriver.start("pace=0");
        app.passKeyCheck();
        // The newest finished game lies six days back, written the way the details show dates.
        String day = LocalDate.now().minusDays(6).format(DateTimeFormatter.ofPattern("dd.MM.yyyy"));
        Form team = app.sport.teamDetails;
        app.open(2);
        app.pickLeague(1, 0);   // Türkiye, Süper Lig
        app.showFocused(app.sport.standings);
        AppDriver.focus(app.sport.standings.rows[1]);   // 2 Fenerbahçe
        String s = app.after("SEC", team);
        assertTrue(s, s.startsWith("Fenerbahçe\n" + day + "\n1-1 Fenerbahçe Trabzonspor\n") && s.endsWith("\n3-0 Fenerbahçe Başakşehir\n"));
        assertTrue(app.after("OYNANACAK_MACLAR", team).endsWith("\n20:00 Fenerbahçe Beşiktaş\n"));
        s = app.after("LIG_DURUMU", team);
        assertTrue(s, s.contains("Genel Sıra 2 P 7 G 2 B 1 M 0 İçeride Sıra 2 P 4 G 1 B 1 M 0 Dışarıda Sıra 2 P 3 G 1"));
        // The form tab prints the year with two digits, so the dd.MM.yyyy text has its first two
        // year digits removed.
        assertTrue(app.after("LIG_FORMU", team).contains(day.substring(0, 6) + day.substring(8) + " 1-1 İ A 1 1"));
        assertTrue(app.after("ALT-UST", team).contains("Alt Genel 1 İçeride 1 Dışarıda 0 Üst Genel 2 İçeride 1 Dışarıda 1"));
        assertTrue(app.after("GOL_FARKLARI", team).contains("0 Gol Fark Gal 0 Ber 1 Mağ 0"));
        assertTrue(app.after("IYMS_DAGILIMI", team).contains("B/G Genel 1 İçeride 0 Dışarıda 1"));
        app.after("SON_MACLAR", team);
        int game = 0;
        while (!(team.get(game) instanceof ResultItem)) game++;
        ((ResultItem) team.get(game)).keyPressed(-5);   // FIRE on the newest game
        app.showFocused(app.sport.gameDetails);
        assertEquals("1-1", app.sport.gameResultItem.result);
        // The game's left first line joins its date and kick-off time.
        assertEquals(day + " 19:00", app.sport.gameResultItem.leftLine1);
    }
}
