/*
 * Runs the simulator end to end: each test launches it through main with chosen argument strings,
 * waits for the event thread to build the window, then finds the drawing panel in the visible
 * frame and sends it synthetic mouse presses and moves. Assertions read the panel's isConnected
 * array, the text fields and Clear button of the functions panel, the panel's cursor, and an image
 * the panel paints. After each test every frame is disposed, so the next lookup by title cannot
 * find a stale window.
 */
import static org.junit.Assert.*;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

// Starts the program through PldSimFunctions.main and sends mouse events to the real panel.
public class PldSimTest
{
     PldSimPanel pld;

     static JFrame shownFrame()
     {
          // Frame.getFrames also returns frames disposed by earlier tests, so only a visible frame
          // with this title counts; null means main opened no window.
          for(Frame f : Frame.getFrames())
               if(f.isVisible() && "PLD Simulator".equals(f.getTitle()))
                    return (JFrame) f;
          return null;
     }

     PldSimFunctions start(String... args) throws Exception
     {
          PldSimFunctions.main(args);
          // main only queues the window's construction with invokeLater; waiting on an empty task
          // queued after it guarantees the frame exists before it is looked up.
          SwingUtilities.invokeAndWait(() -> {});
          // The panel is the content pane's first child because main adds it at CENTER before
          // adding the side column.
          pld = (PldSimPanel) shownFrame().getContentPane().getComponent(0);
          return pld.fp;
     }

     void mouse(int id, int x, int y) throws Exception
     {
          // Events are sent on the event thread and waited for, so the panel's state is settled
          // before the next assertion reads it.
          SwingUtilities.invokeAndWait(() -> pld.dispatchEvent(
               new MouseEvent(pld, id, System.currentTimeMillis(), 0, x, y, 1, false, MouseEvent.BUTTON1)));
     }

     void click(int x, int y) throws Exception
     {
          // Only a press is sent, so these tests expect the panel to act on the press alone.
          mouse(MouseEvent.MOUSE_PRESSED, x, y);
     }

     @After
     public void closeWindows()
     {
          for(Frame f : Frame.getFrames())
               f.dispose();
     }

     @Test
     public void startShowsChosenInputsAndOutputs() throws Exception
     {
          assertNotNull(start().tfield[3]);
          // Disposed here so the second start finds the new two-output frame rather than the
          // default one.
          closeWindows();

          PldSimFunctions fp = start("3", "2");
          assertEquals("", fp.tfield[0].getText());
          assertEquals("", fp.tfield[1].getText());
          assertFalse(fp.tfield[0].isEditable());
          assertNull(fp.tfield[2]);
          // Labels and fields alternate in the two-column grid, so with two outputs F2 is child 2
          // and Clear follows the last field as child 4.
          assertEquals("F2", ((JLabel) fp.getComponent(2)).getText());
          assertSame(fp.Clear, fp.getComponent(4));
          // the second output row of three inputs ends at y = 230 + 80 + 40 + 10
          assertTrue(pld.getHeight() >= 360 && pld.getWidth() >= 585);
     }

     @Test
     public void inputClickAddsLiteralToItsColumnTerm() throws Exception
     {
          PldSimFunctions fp = start();
          // The point at (175,15) is element 0 of isConnected; A' shows in F1 once the same
          // column's point on the y=395 output row is set, and (175,215) then adds C to that
          // product.
          click(175, 15);
          assertTrue(pld.isConnected[0]);
          click(175, 395);
          assertEquals("A'", fp.tfield[0].getText());
          click(175, 215);
          assertEquals("A'C", fp.tfield[0].getText());
     }

     @Test
     public void outputClickAddsTermToSum() throws Exception
     {
          PldSimFunctions fp = start();
          click(175, 15);
          click(175, 215);
          click(175, 395);
          assertEquals("A'C", fp.tfield[0].getText());
          // The x=235 column holds B and joins F1 as a second product, then F2 through that
          // output's row at y=435.
          click(235, 135);
          click(235, 395);
          assertEquals("A'C + B", fp.tfield[0].getText());
          click(235, 435);
          assertEquals("B", fp.tfield[1].getText());
     }

     @Test
     public void secondClickUnprograms() throws Exception
     {
          PldSimFunctions fp = start();
          click(175, 15);
          click(175, 215);
          click(175, 395);
          // Pressing a set point again clears it; the test expects this point to be element 30,
          // and clearing the output point empties F1.
          click(175, 215);
          assertFalse(pld.isConnected[30]);
          assertEquals("A'", fp.tfield[0].getText());
          click(175, 395);
          assertEquals("", fp.tfield[0].getText());
     }

     @Test
     public void clearEmptiesPointsAndFields() throws Exception
     {
          PldSimFunctions fp = start();
          click(235, 135);
          click(235, 395);
          click(235, 435);
          // doClick runs the Clear listener, which calls the panel's Reset, on the event thread
          // like the mouse events.
          SwingUtilities.invokeAndWait(() -> fp.Clear.doClick());
          for(boolean c : pld.isConnected)
               assertFalse(c);
          assertEquals("", fp.tfield[0].getText());
          assertEquals("", fp.tfield[1].getText());
     }

     @Test
     public void handCursorOnlyOverActivePoints() throws Exception
     {
          start("3", "2");
          mouse(MouseEvent.MOUSE_MOVED, 175, 15);
          assertEquals(Cursor.HAND_CURSOR, pld.getCursor().getType());
          mouse(MouseEvent.MOUSE_MOVED, 100, 100);
          assertEquals(Cursor.DEFAULT_CURSOR, pld.getCursor().getType());
          mouse(MouseEvent.MOUSE_MOVED, 175, 355);
          assertEquals(Cursor.HAND_CURSOR, pld.getCursor().getType());
          // output row 3 (y=390) is not shown with two outputs
          mouse(MouseEvent.MOUSE_MOVED, 175, 395);
          assertEquals(Cursor.DEFAULT_CURSOR, pld.getCursor().getType());
     }

     @Test
     public void setPointsStayFilledAfterResizeAndRepaint() throws Exception
     {
          start();
          click(175, 15);
          click(235, 135);
          // Two presses leave this point unset, so its pixel stays white while the set point at
          // (175,15) paints black.
          click(235, 135);
          BufferedImage img = new BufferedImage(700, 600, BufferedImage.TYPE_INT_RGB);
          SwingUtilities.invokeAndWait(() -> {
               shownFrame().setSize(1000, 700);
               shownFrame().validate();
               pld.paint(img.getGraphics());
          });
          // The mask drops the alpha byte that getRGB includes.
          assertEquals(0x000000, img.getRGB(175, 15) & 0xFFFFFF);
          assertEquals(0xFFFFFF, img.getRGB(235, 135) & 0xFFFFFF);
     }

     @Test
     public void clicksOffPointsOrOnHiddenRowsChangeNothing() throws Exception
     {
          start("3", "2");
          click(100, 100);
          // Six pixels right of the column already misses the point.
          click(181, 15);
          // D' row (y=250) with three inputs, output row 3 (y=390) with two outputs
          click(175, 255);
          click(175, 395);
          for(boolean c : pld.isConnected)
               assertFalse(c);
     }

     @Test
     public void eachOutputReadsOnlyItsOwnRow() throws Exception
     {
          PldSimFunctions fp = start();
          click(175, 15);
          // y=475 is the third output row, so A' appears only in the third field.
          click(175, 475);
          assertEquals("", fp.tfield[0].getText());
          assertEquals("", fp.tfield[1].getText());
          assertEquals("A'", fp.tfield[2].getText());
          assertEquals("", fp.tfield[3].getText());
          click(235, 135);
          click(235, 515);
          assertEquals("A'", fp.tfield[2].getText());
          assertEquals("B", fp.tfield[3].getText());
     }

     @Test
     public void badArgumentsOpenNoWindow() throws Exception
     {
          PrintStream err = System.err;
          ByteArrayOutputStream out = new ByteArrayOutputStream();
          System.setErr(new PrintStream(out, true));
          try
          {
               // Each set fails one check: a non-number, too many or too few inputs, too few or
               // too many outputs, and a third argument.
               String[][] bad = {{"x"}, {"5"}, {"1"}, {"3", "0"}, {"3", "5"}, {"2", "3", "4"}};
               for(String[] args : bad)
                    PldSimFunctions.main(args);
               SwingUtilities.invokeAndWait(() -> {});
          }
          finally
          {
               System.setErr(err);
          }
          assertNull(shownFrame());
          // Each rejected call prints exactly one usage line, so six calls give six lines.
          assertEquals(6, out.toString().split("\n").length);
          assertTrue(out.toString().startsWith("usage: "));
     }
}
