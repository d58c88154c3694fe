// Stand-in for DanmakuFlameMaster's IllegalDataException (not served by Maven Central): the data-error exception the code throws.
package master.flame.danmaku.danmaku.loader;

public class IllegalDataException extends Exception {

    public IllegalDataException(String message) {
        super(message);
    }
}
