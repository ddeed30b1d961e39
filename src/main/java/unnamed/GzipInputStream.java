package unnamed;

import java.io.IOException;
import java.io.InputStream;

import com.jcraft.jzlib.GZIPInputStream;

public final class GzipInputStream extends InputStream {

    private final InputStream in;

    public GzipInputStream(InputStream in) throws IOException {
        this.in = new GZIPInputStream(in);
    }

    public final int read() throws IOException {
        return this.in.read();
    }

    public final void close() throws IOException {
        this.in.close();
    }

}
