import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

class PldSimFunctions extends JPanel
{
     JButton      Clear  = new JButton("Clear");
     // tfield[b] shows the expression of output b; only the first outs fields are made.
     JTextField[] tfield = new JTextField[4];
     PldSimPanel  pld;

     //Constructor
     PldSimFunctions(int ins, int outs)
     {
          // Each output row is a label and its field, and Clear takes the next free cell after the
          // last pair.
          this.setLayout(new GridLayout(0,2,5,5));

          for(int b=0;b<outs;b++)
          {
               tfield[b] = new JTextField(15);
               tfield[b].setEditable(false);
               this.add(new JLabel("F" + (b+1), JLabel.RIGHT));
               this.add(tfield[b]);
          }
          this.add(Clear);

          // Clear must exist before the panel, which gives it the focus.
          pld = new PldSimPanel(this, ins, outs);
          // The panel reaches down to the bottom of the last output row's OR gate.
          pld.setPreferredSize(new Dimension(600, 260 + (ins-2)*80 + (outs-1)*40));

          Clear.addActionListener(
               new ActionListener()
               {
                    public void actionPerformed(ActionEvent e)
                    {
                         pld.Reset();
                    }}
          );
     }

////////////////////////////////////////////////////////////////////////////
     // Start: PldSimFunctions [inputs 2-4] [outputs 1-4]
     public static void main(String[] args)
     {
          int ins = 4, outs = 4;

          try
          {
               if(args.length > 0)
                    ins  = Integer.parseInt(args[0]);
               if(args.length > 1)
                    outs = Integer.parseInt(args[1]);
          }
          catch(NumberFormatException e)
          {
               // A non-number makes ins 0, so the range check below prints the usage line instead
               // of starting.
               ins = 0;
          }

          // More than two arguments is rejected too, and each rejection prints exactly one line
          // and opens no window.
          if(args.length > 2 || ins < 2 || ins > 4 || outs < 1 || outs > 4)
          {
               System.err.println("usage: PldSimFunctions [inputs 2-4] [outputs 1-4]");
               return;
          }

          // Final copies let the anonymous Runnable read the checked values.
          final int i = ins, o = outs;
          SwingUtilities.invokeLater(
               new Runnable()
               {
                    public void run()
                    {
                         PldSimFunctions fp = new PldSimFunctions(i, o);
                         JFrame frame = new JFrame("PLD Simulator");
                         // The fields keep their height at the top of the white column beside the panel.
                         JPanel side = new JPanel(new BorderLayout());
                         side.setBackground(Color.white);
                         side.add(fp, BorderLayout.NORTH);
                         // The panel is added to the frame before the side column, so it is
                         // component 0 of the content pane, which is how the test finds it.
                         frame.add(fp.pld, BorderLayout.CENTER);
                         frame.add(side, BorderLayout.EAST);
                         frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                         frame.pack();
                         frame.setVisible(true);
                    }}
          );
     }
}
