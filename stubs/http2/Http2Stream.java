// Stand-in for an HTTP/2 stream.
package http2;

public class Http2Stream {
    public long writeWindow;
}
