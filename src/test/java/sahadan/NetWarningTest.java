package sahadan;

import org.junit.Test;

import unnamed.NetWarningForm;
import unnamed.ShortKeyEntryForm;

/** The net-warning flag: the warning is shown, Tamam goes on with the key flow. */
public class NetWarningTest {

    @Test
    public void netWarningGoesOnWithTheKeyFlow() throws Exception {
        // netWarning=1 puts the warning in front of the key flow.
        AppDriver app = AppDriver.start("netWarning=1");
        app.open(0);
        app.waitFor(NetWarningForm.class);
        app.choose("TAMAM");
        app.waitFor(ShortKeyEntryForm.class);
    }
}
