/*
 * Draws a clickable programmable logic grid and turns the chosen connections into sum-of-products
 * text. The constructor fixes the screen position of every connection point by index. Indices 0–47
 * form the input grid, 12 per input, and 48–71 the output rows, 6 per output. paintComponent,
 * findConnection and outChange all rely on that same index layout. A mouse press toggles one
 * point, paints only its square, then calls outChange, which rebuilds the six product terms and
 * the output expressions and writes them into the text fields of the shared PldSimFunctions
 * object.
 */
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.JPanel;

/**
 * The panel is its own motion listener for the hover cursor, while presses go to an anonymous
 * adapter set up in the constructor.
 */
class PldSimPanel extends JPanel implements MouseMotionListener
{
     /**
      * Shared controls: Clear receives focus after each action, and tfield receives one expression
      * per output.
      */
     PldSimFunctions     fp;
     //Constructor 
     PldSimPanel(final PldSimFunctions FP,int ins, int outs) 
     {
	  // Vertical offset of the output rows, taken from the input count once the input grid is laid
	  // out.
	  int j = 0;
          this.setBackground(new Color(255,255,255));
          FP.setBackground(new Color(255,255,255));
          this.setForeground(new Color(0,0,100));

          this.fp =FP;

          this.ins =ins;
          this.outs=outs;
     
          int newY,i = 0,g = 0;
          // Each literal line spans six consecutive indices, so g/6 picks the letter; for example
          // g=14 gives Letters[2], "B'".
          for(g=0;g<48;g++)
          {
               if(g<=5)
               L[g] = Letters[0];
               else if(g<=11)
                    L[g] = Letters[1];
               else if(g<=17)
                    L[g] = Letters[2];
               else if(g<=23)
                    L[g] = Letters[3];
               else if(g<=29)
                    L[g] = Letters[4];
               else if(g<=35)
                    L[g] = Letters[5];
               else if(g<=41)
                    L[g] = Letters[6];
               else
                    L[g] = Letters[7];

               fp.Clear.requestFocus();
          }      
     
          for(i=0;i<MAXNCONNECTIONS;i++)
               isConnected[i] = false;

          newY = 0;
     
          i=0;
          j=0;
     
          // The first branch always runs four times, placing 12 points per input at y=10 and y=50
          // within an 80-pixel band, even when fewer inputs are shown. The second branch then adds
          // four rows of 6 output points, ending exactly at MAXNCONNECTIONS.
          while(i<MAXNCONNECTIONS)
          {
               if(i<48) 
               { 
                    connections[i]   = new Point(170, 10+newY);
                    connections[i+1] = new Point(230, 10+newY);
                    connections[i+2] = new Point(290, 10+newY);
                    connections[i+3] = new Point(350, 10+newY);
                    connections[i+4] = new Point(410, 10+newY);
                    connections[i+5] = new Point(470, 10+newY);

                    connections[i+6] = new Point(170, 50+newY);
                    connections[i+7] = new Point(230, 50+newY);
                    connections[i+8] = new Point(290, 50+newY);
                    connections[i+9] = new Point(350, 50+newY);
                    connections[i+10]= new Point(410, 50+newY);
                    connections[i+11]= new Point(470, 50+newY);

                    newY = newY + 80; 
                    i = i + 12;
                    // Only the value from the last pass matters; it drops the output rows by 80
                    // pixels per input beyond two, so ins=4 gives 160.
                    j = (this.ins-2)*80;
               }
               else
               {
                    // With ins=4 the output rows sit at y=390, 430, 470 and 510, matching the
                    // squares drawn in paintComponent with v=160.
                    connections[i]    = new Point(170,230+j);
                    connections[i+1]  = new Point(230,230+j);
                    connections[i+2]  = new Point(290,230+j);
                    connections[i+3]  = new Point(350,230+j);
                    connections[i+4]  = new Point(410,230+j);
                    connections[i+5]  = new Point(470,230+j);
                    j = j + 40;
                    i = i + 6;
               }

          }

          //Adding mouse listeners
          this.addMouseListener(
		new MouseAdapter()
		{
                    public void mousePressed(MouseEvent e)
                    {
                         // -1 means the press missed every visible point, so neither branch below
                         // runs.
                         currentConnection=PldSimPanel.this.findConnection(e.getX(),e.getY());

			if (currentConnection >= 0 && 
                            !PldSimPanel.this.isConnected[currentConnection])
			{
                              
                              // Drawing straight onto the component changes only the clicked
                              // square without a full repaint; the context is disposed right
                              // after.
                              Graphics g = PldSimPanel.this.getGraphics();
                              connect(g, currentConnection);
			      g.dispose();
			}

                         else if(currentConnection >=0 && 
                                 PldSimPanel.this.isConnected[currentConnection])
                         {
                              Graphics g = PldSimPanel.this.getGraphics();
                              disconnect(g,currentConnection);
                              g.dispose();
                         }

                         fp.Clear.requestFocus();


                    }}
          );

          this.addMouseMotionListener(this);
     }
     //Draw PLD      
     public void paintComponent(Graphics g)
     {
	// A full clear is done only for an opaque panel, so stale fills are wiped before the grid is
	// redrawn.
	if(isOpaque())
	{
	      super.paintComponent(g);
	}

        g.setColor(new Color(0,0,100));

        int i,j;
//Input Buffers
        int[] trianglex = {85,85,115};
        int newY        = 0;
        // ins can be at most 4, since Inputs has four labels and the input grid has 48 points.
        for(i=0;i<ins;i++)
        { 
          // Each input occupies an 80-pixel band, so the buffer for input i starts at y=80*i.
          int[] triangley = {0+newY,35+newY,15+newY};
          Polygon triangle = new Polygon(trianglex,triangley,trianglex.length);
                    
          g.setColor(new Color(255,0,0));
          g.drawString(Inputs[i],40,15+newY);
          g.setColor(new Color(0,0,100));
          // Input to Buffer
          g.drawLine(55,15+newY,85,15+newY);
          //Buffer
          g.setColor(new Color(0,150,200));
          g.drawPolygon(triangle);
          g.drawRoundRect(115,13+newY,4,4,2,2);
          
          // Buffer's Outputs 
          g.setColor(new Color(0,0,100));
          g.drawLine(120,15+newY,170,15+newY);
          g.drawLine(180,15+newY,230,15+newY);
          g.drawLine(240,15+newY,290,15+newY);
          g.drawLine(300,15+newY,350,15+newY);
          g.drawLine(360,15+newY,410,15+newY);
          g.drawLine(420,15+newY,470,15+newY);
          g.drawLine(480,15+newY,530,15+newY);

          // Buffer's Outputs to Complements
          g.drawLine(75,15+newY,75,55+newY);

          // Complements to AND-lines for AND 1-6
          g.drawLine(175,20+newY,175,50+newY);
          g.drawLine(235,20+newY,235,50+newY);
          g.drawLine(295,20+newY,295,50+newY);
          g.drawLine(355,20+newY,355,50+newY);
          g.drawLine(415,20+newY,415,50+newY);
          g.drawLine(475,20+newY,475,50+newY);

          // AND-Lines (direct buffer outputs)
          g.drawLine(75,55+newY,170,55+newY);
          g.drawLine(180,55+newY,230,55+newY);
          g.drawLine(240,55+newY,290,55+newY);
          g.drawLine(300,55+newY,350,55+newY);
          g.drawLine(360,55+newY,410,55+newY);
          g.drawLine(420,55+newY,470,55+newY);
          g.drawLine(480,55+newY,530,55+newY);
        
          // AND-Lines (complements) to ANDs 1 - 6
          g.drawLine(175,60+newY,175,90+newY);
          g.drawLine(235,60+newY,235,90+newY);
          g.drawLine(295,60+newY,295,90+newY);
          g.drawLine(355,60+newY,355,90+newY);
          g.drawLine(415,60+newY,415,90+newY);
          g.drawLine(475,60+newY,475,90+newY);

          //CONNECTION POINTS:

          g.drawRect(170,10+newY,10,10);
          g.drawRect(230,10+newY,10,10);
          g.drawRect(290,10+newY,10,10);
          g.drawRect(350,10+newY,10,10);
          g.drawRect(410,10+newY,10,10);
          g.drawRect(470,10+newY,10,10);

          // These squares match the second row of connections for this input (indices 12*i+6 to
          // 12*i+11), so hit testing lines up with the drawing.
          g.drawRect(170,50+newY,10,10);
          g.drawRect(230,50+newY,10,10);
          g.drawRect(290,50+newY,10,10);
          g.drawRect(350,50+newY,10,10);
          g.drawRect(410,50+newY,10,10);
          g.drawRect(470,50+newY,10,10); 
          newY = newY + 80;
        }

//AND TERMS:
        int v = (ins - 2)*80;

        // v equals the constructor's output offset j, so the six AND gates sit directly below the
        // last shown input.
        g.setColor(new Color(150,150,150));
        g.drawLine(155,170+v,195,170+v);
        g.drawLine(215,170+v,255,170+v);
        g.drawLine(275,170+v,315,170+v);
        g.drawLine(335,170+v,375,170+v);
        g.drawLine(395,170+v,435,170+v);
        g.drawLine(455,170+v,495,170+v);

        g.drawArc(155,145+v,40,55,180,180);
        g.drawArc(215,145+v,40,55,180,180);
        g.drawArc(275,145+v,40,55,180,180);
        g.drawArc(335,145+v,40,55,180,180);
        g.drawArc(395,145+v,40,55,180,180);
        g.drawArc(455,145+v,40,55,180,180);

        g.setColor(new Color(0,0,100));

        int newE = 0;
        // outs can be at most 4, as functions and the output rows hold four entries.
        for(i=0;i<outs;i++) 
        {
          //OUTPUTS LINES:
          g.drawLine(175,200+v+newE,175,230+v+newE);
          g.drawLine(235,200+v+newE,235,230+v+newE);
          g.drawLine(295,200+v+newE,295,230+v+newE);
          g.drawLine(355,200+v+newE,355,230+v+newE);
          g.drawLine(415,200+v+newE,415,230+v+newE);
          g.drawLine(475,200+v+newE,475,230+v+newE);

          g.drawLine(125,235+v+newE,170,235+v+newE);
          g.drawLine(180,235+v+newE,230,235+v+newE);
          g.drawLine(240,235+v+newE,290,235+v+newE);
          g.drawLine(300,235+v+newE,350,235+v+newE);
          g.drawLine(360,235+v+newE,410,235+v+newE);
          g.drawLine(420,235+v+newE,470,235+v+newE);
          g.drawLine(480,235+v+newE,530,235+v+newE);

          //Output connection points
          g.drawRect(170,230+v+newE,10,10);
          g.drawRect(230,230+v+newE,10,10);
          g.drawRect(290,230+v+newE,10,10);
          g.drawRect(350,230+v+newE,10,10);
          g.drawRect(410,230+v+newE,10,10);
          g.drawRect(470,230+v+newE,10,10);
        
          g.setColor(new Color(0,150,0));

          //OR gate
          g.drawArc(490,220+v+newE,40,30,90,-180);
          // The two arcs of different widths form the curved back and front of the OR symbol.
          g.drawArc(455,220+v+newE,110,30,90,-180);

          //Output line
          g.drawLine(565,235+v+newE,585,235+v+newE);
          
          g.setColor(new Color(0,0,100));
          newE = newE + 40;
        }
//FILL ALL SET CONNECTIONS
        g.setColor(new Color(0,0,0));

        // Filled squares are redrawn from isConnected, so connections survive any repaint, not
        // only those made in connect.
        for(j=0;j<MAXNCONNECTIONS;j++)
        {
           if(isConnected[j])
           {
              g.fillRect(connections[j].x+1,connections[j].y+1,9,9);
           }
        }

        g.setColor(new Color(0,0,100));
     }

////////////////////////////////////////////////////////////////////////////

     public int findConnection(int x, int y)
     {
	// Linear search; squares are 60 pixels apart horizontally and 40 vertically, so at most one
	// can match a point.
	for(int i = 0; i < PldSimPanel.MAXNCONNECTIONS; i++)
        {
               // Bounds are inclusive, so each square accepts an 11-by-11 pixel area. The last
               // condition skips points of hidden inputs and outputs, for example indices 24–47
               // when ins=2.
               if( connections[i].x <= x && x <= connections[i].x +
                   PldSimPanel.CONNECTIONLENGTH

                   && connections[i].y <= y && y <= connections[i].y +
                       PldSimPanel.CONNECTIONLENGTH

                   && (i < ins*12 || (i >= 48 && i < 48 + outs*6)))
                       return i;
        }

				 // Returned when no visible square contains the point.
				 return -1;
     }

////////////////////////////////////////////////////////////////////////////
     public void connect(Graphics g, int index)

     {
	      // Fills inside the outline; the colour must match disconnect's XOR colour so that the
	      // later erase restores the background.
	      g.setColor(new Color(0,0,10));
              g.fillRect(connections[index].x+1,connections[index].y+1,9,9);
              isConnected[index]=true;
              // Recomputes the text at once, so the fields always reflect isConnected.
              this.outChange();
     }

////////////////////////////////////////////////////////////////////////////
     public void disconnect(Graphics g, int index)
     {
	// XOR drawing in connect's fill color against the background erases the filled square that
	// connect drew, leaving the outline intact. The caller disposes g, so the XOR mode does not
	// leak into later painting.
	g.setColor(new Color(0,0,10));
	g.setXORMode(this.getBackground());

	g.fillRect(connections[index].x+1,connections[index].y+1,9,9);

	isConnected[index] = false;
        this.outChange();
     }

////////////////////////////////////////////////////////////////////////////
     // Shows a hand cursor while the mouse is over a connection point
     public void mouseMoved(MouseEvent me) 
     {
	int c = this.findConnection(me.getX(), me.getY());

	if(c >= 0)
		this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	else
		this.setCursor(Cursor.getDefaultCursor());
     }

     /**
      * Required by MouseMotionListener; dragging does nothing.
      */
     public void mouseDragged(MouseEvent me) {}

////////////////////////////////////////////////////////////////////////////
// AND and OR - operation calculations
  public void outChange()
  {
       // Rebuilds all expressions from scratch on each call, so the result depends only on the
       // current isConnected array.
       int a,d;

       for(d=0 ; d<6 ; d++)
       {
             andTerms[d] = "";
       }

       // Column b collects every connected literal in its column across all eight literal lines.
       // The result is the product term of AND gate b, for example "A'C" when points 0 and 30 are
       // set. An empty term means nothing in that column is connected.
       for( a=0 ; a<48 ; a=a+6)
       {
             for(int b=0 ; b<6 ; b++)
             {
                     if(isConnected[a+b])
                     andTerms[b]= andTerms[b]+ L[a+b];
             }
       }

       // Only four outputs exist, so slots 0–3 are cleared even when fewer are shown.
       for(d=0 ; d<4 ; d++)
       {
             functions[d] = "";
             andCounter[d]= 0;
       }

       // The inner loop advances a by 6 for each of the four outputs, so output d reads row 48+6d.
       // After it, a reaches 72 and the outer loop ends after a single pass.
       for( a=48 ; a<MAXNCONNECTIONS ; a=a+6 ) 	
       {
             for(d=0 ; d<4 ; d++)	
             {
                  for(int b = 0;b<6;b++)
                  {
                        // The first connected term is written bare and later ones get " + ", so
                        // points 48 and 50 with andTerms "A'" and "B" give "A' + B". A connected
                        // point whose column has no literals still adds an empty term.
                        if(isConnected[a + b] && andCounter[d]==0)
                        {
                                functions[d]=functions[d]+andTerms[b];
                                andCounter[d]=andCounter[d]+1;
                        }
                        else if(isConnected[a+b])
                        {
                                functions[d]=functions[d] + " + " + andTerms[b];
                                andCounter[d]=andCounter[d]+1;
                        }
	    	  }
                  a=a+6;
            }
      }

      // Only the fields of shown outputs are updated; fp.tfield must have at least outs entries.
      for(int b=0;b<outs;b++)
      {
              fp.tfield[b].setText(functions[b]);
      }

}

  // Reset the simulation
  public void Reset() {
	// Clears every point, including those of hidden inputs and outputs.
	int i;

	for(i = 0; i < MAXNCONNECTIONS; i++)
		isConnected[i] = false;

	// outChange empties the text fields, and repaint redraws the grid without fills.
	this.outChange();
	this.repaint();

        fp.Clear.requestFocus();

  }

  /**
   * Labels drawn beside each input buffer, indexed by input number.
   */
  private String[]     Inputs = {"A", "B", "C", "D"};

  /**
   * Number of inputs and outputs shown; they limit drawing, hit testing and text output.
   */
  private int          ins, outs;

  /**
   * Side of a connection square in pixels, also used as the hit-test tolerance.
   */
  private static final int CONNECTIONLENGTH = 10;
  /**
   * 48 input points (4 inputs × 2 literal lines × 6 AND gates) plus 24 output points (4 outputs ×
   * 6).
   */
  private static final int MAXNCONNECTIONS = 72;

  /**
   * Top-left corners of the squares, filled once in the constructor and indexed the same way as
   * isConnected.
   */
  private Point[] connections = new Point[MAXNCONNECTIONS];
  /**
   * The single source of connection state that painting and outChange read.
   */
  boolean[] isConnected = new boolean[MAXNCONNECTIONS];
  /**
   * Index found by the last press, or -1 if it missed every point.
   */
  int currentConnection = -1;

  /**
   * Literal text in the same order as the rows of the input grid, complement first for each input.
   */
  private String[] Letters  = {"A'", "A", "B'", "B", "C'", "C", "D'", "D"};

  // L[] holds the letters along with their complements for the and-lines
  private String L[]        = new String[48];
  // andTerms[] holds an expression and all its connected elements before
  // the OR-Gates will be calculated:

  private String andTerms[] = new String[6];
  // functions holds all the output expressions:
  private String[] functions= new String[4];
  // andCounter[] counts the AND terms connected to each output:
  private int[] andCounter = new int[4];
  
}
