import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

import org.newdawn.slick.AppletGameContainer;

/**
 * A stand-in for the browser's Java plug-in, which Java 17 no longer has: it hosts Slick's applet
 * container in a window and hands it the game parameter, as the applet's page did.
 */
@SuppressWarnings("removal")
public class AppletHost {
    public static void main(String[] args) {
        AppletGameContainer applet = new AppletGameContainer();
        applet.setStub(new AppletStub() {
            public boolean isActive() { return true; }
            public URL getDocumentBase() { return null; }
            public URL getCodeBase() { return null; }
            public AppletContext getAppletContext() { return null; }
            public void appletResize(int width, int height) { }
            public String getParameter(String name) {
                return name.equals("game") ? "learning.engine.LearningGame" : null;
            }
        });

        Frame frame = new Frame("Order From Chaos");
        frame.add(applet);
        frame.setSize(800, 640);
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                applet.stop();
                applet.destroy();
                System.exit(0);
            }
        });
        frame.setVisible(true);
        applet.init();
        applet.start();
    }
}
