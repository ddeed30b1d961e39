/*
 * Keeps the app's strings as UTF-8 records in one RMS store, with fixed record ids named by the
 * constants. There are two ways to use it. openStore, addRecord and closeStore keep one handle
 * open for adding records in a row, while isEmpty, readRecord and writeRecord each open and close
 * the store on every call. A new store gives its first added record id 1, so the constants hold
 * only when the records are added in that order.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class RecordStoreDb {

    public static final int SETTINGS = 1;
    public static final int PROFILE = 2;
    public static final int FORUM_LOGIN = 3;
    public static final int GUID = 4;
    public static final int KEYS = 5;

    private static final String STORE_NAME = "Sahadan";

    private RecordStore store;

    public RecordStoreDb() {
    }

    public final boolean isEmpty() {
        RecordStore rs = null;
        try {
            // Opened with create set to false, so a store that does not exist throws, and the
            // catch counts that as empty.
            rs = RecordStore.openRecordStore(STORE_NAME, false);
            return rs.getNumRecords() == 0;
        } catch (Exception e) {
            return true;
        } finally {
            close(rs);
        }
    }

    public final void openStore() throws RecordStoreException {
        this.store = RecordStore.openRecordStore(STORE_NAME, true);
    }

    public final void addRecord(String data) throws RecordStoreException, IOException {
        try {
            byte[] b = data.getBytes("UTF-8");
            this.store.addRecord(b, 0, b.length);
        } catch (RecordStoreException e) {
            // The shared handle is closed before the error is thrown again, so a failed add leaves
            // no store open and a later add needs openStore once more.
            closeStore();
            throw e;
        } catch (IOException e) {
            closeStore();
            throw e;
        }
    }

    public final void closeStore() {
        close(this.store);
        this.store = null;
    }

    public final String readRecord(int id) throws AppException {
        RecordStore rs = null;
        try {
            rs = RecordStore.openRecordStore(STORE_NAME, false);
            byte[] b = rs.getRecord(id);
            // getRecord gives null for a record stored with no data, and that case is returned as
            // "".
            return b == null ? "" : new String(b, "UTF-8");
        } catch (Exception e) {
            throw new AppException(e);
        } finally {
            close(rs);
        }
    }

    public final void writeRecord(String data, int id) throws AppException {
        RecordStore rs = null;
        try {
            rs = RecordStore.openRecordStore(STORE_NAME, false);
            byte[] b = data.getBytes("UTF-8");
            // setRecord only replaces a record that already exists, so an id that was never added
            // fails and is wrapped in AppException.
            rs.setRecord(id, b, 0, b.length);
        } catch (Exception e) {
            throw new AppException(e);
        } finally {
            close(rs);
        }
    }

    public static void deleteStore() {
        try {
            RecordStore.deleteRecordStore(STORE_NAME);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Close errors are printed and not thrown, so they never replace the result or exception of
     * the finally blocks that call this.
     */
    private static void close(RecordStore rs) {
        if (rs != null) {
            try {
                rs.closeRecordStore();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
