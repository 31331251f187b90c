/*
 * Draws a sunflower-style seed pattern, placing seed i at radius a*i and angle i*c degrees, where
 * c is 360/φ² (about 137.508) unless delta overrides it, and can run as an applet or in a JFrame
 * through main. A button click, the delta dialog or startup starts a worker thread whose run()
 * disables the controls and calls runC directly or through the demo sequence run1. runC fills
 * xx/yy/rr one seed at a time, sleeping by the slider speed and repainting after each seed; paint1
 * draws only the first nn seeds. The worker and the Swing handlers share nn, N, M, sf, ddx/ddy and
 * iopt, and the mouse handlers zoom, pan and pick the nearest seed.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

  public class Fibonacci extends JApplet implements Runnable{
  	static String version = "[Ver 1.3]";
  	static int appletMode = 1;  // 0: application, 1: applet
		Thread th;
		/**
		 * Capacity of every coordinate array, and so the upper bound getN clamps N to.
		 */
		int NMAX0 = 10000;
		/**
		 * Reference seed count for scaling: a seed at radius NMAX lands at half the drawable
		 * height, and sf is shrunk by NMAX/N when N exceeds it.
		 */
		int NMAX = 2000;
		int N = 1000;
		int v = 500;
		/**
		 * Index step between seeds on one drawn spiral and the number of spirals drawn; 0 draws
		 * none and -2 marks a custom angle.
		 */
		int M = 0;
		double a = 1;
		/**
		 * Custom angle step in degrees; 0 selects the golden angle in runC.
		 */
		double delta = 0;

		Fibonacci pf = this;
		
		JPanel controlPanel = new JPanel();
		JLabel labN = new JLabel("\u7a2e \u306e \u6570", SwingConstants.CENTER);
		Object itemN[] = {"500","600","800","1000","1200","1500","2000"};
		JComboBox cbN = new JComboBox(itemN);
		JLabel labV = new JLabel("\u8a08\u7b97\u30b9\u30d4\u30fc\u30c9", SwingConstants.CENTER);
		JSlider slV = new JSlider(JSlider.HORIZONTAL,0,1000,v);
	  JLabel labM = new JLabel("\u3089\u305b\u3093\u8868\u793a", SwingConstants.CENTER);
		Object itemM[] = {"  0 \u975e\u8868\u793a"," 13 \u672c"," 21 \u672c"," 34 \u672c"," 55 \u672c"," 89 \u672c","144 \u672c"};
		JComboBox cbM = new JComboBox(itemM);
  	Object itemO[] = {"\u8868\u793a\uff75\uff8c\uff9f\uff7c\uff6e\uff9d","\u25a1 \u5c0f\u3055\u3044\u7a2e",
  				"\u25a1 \u7a2e\u306e\u5927\u304d\u3055\u4e00\u5b9a","\u25a1 \u5916->\u5185 \u8868\u793a(*)","\u25a1 \u3089\u305b\u3093\u3092\uff11\u672c\u8868\u793a",
  				"\u25a1 \u3089\u305b\u3093\u4e2d\u5fc3\u307e\u3067\u8868\u793a","\u25a1 \u3089\u305b\u3093\u65b9\u5411\u306b\u8868\u793a(*)",
  				"\u25a1 \u5916\u5468\u820c\u72b6\u82b1\u975e\u8868\u793a","\u25a1 \u30c7\u30e2\u8868\u793a(*)","(*) \u8a2d\u5b9a\u5f8c\u3001\u8a08\u7b97\u30fb\u8868\u793a"};
  	JComboBox cbO = new JComboBox(itemO);
		JButton btn1 = new JButton("\u8a08\u7b97 \uff06 \u8868\u793a");
		
		JPanel p1;
		int w1,h1,dx,dy,xc,yc;
		int iopt[] = new int[9];  // option flags toggled from cbO
		int demoF = 0;  // current demo step, 0 when no demo is running
		int imin = -1; // index of the seed nearest to the mouse, -1 for none
		double sf = 1;  // zoom factor
		int ddx = 0,ddy = 0,xpos = 0,ypos = 0;  // pan offset and last mouse position
		/**
		 * Seeds computed so far; paint1 and the mouse handlers compare it with N to tell a
		 * finished picture from one still being built.
		 */
		int nn = 0;
		/**
		 * xx, yy and rr hold seeds in drawing order, which can be reversed or spiral by spiral,
		 * while xx0 and yy0 always hold them in index order for paintSpiral.
		 */
		double xx[] = new double[NMAX0];
		double yy[] = new double[NMAX0];
		double rr[] = new double[NMAX0];
		double xx0[] = new double[NMAX0];
		double yy0[] = new double[NMAX0];
		
		Border border1,border2;
		DecimalFormat df3 = new DecimalFormat("0.000");

		public static void main(String[] args){
			appletMode = 0;
			JFrame frame = new JFrame("Fibonacci: \u30d2\u30de\u30ef\u30ea\u306e\u7a2e\u306e\u914d\u5217\u3092\u63cf\u304f "+version);
			frame.getContentPane().add(new Fibonacci("Win"));
			frame.setSize(600,500);
			frame.setVisible(true);
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		}
		public Fibonacci(){}
		public Fibonacci(String arg){
			init();
		}
					
		public void init(){
			Container contentPane = getContentPane();
			contentPane.setLayout(new BorderLayout());
		
	    border1 = BorderFactory.createLineBorder(Color.GREEN,1);
	    border2 = BorderFactory.createLineBorder(Color.ORANGE,2);
			
			controlPanel.setLayout(new GridLayout(2,4));  // 2x4
			controlPanel.add(labN); setBF1(labN);
			controlPanel.add(labV); setBF1(labV);
			controlPanel.add(labM); setBF1(labM);
			controlPanel.add(cbO);  cbO.setMaximumRowCount(10);
			controlPanel.add(cbN);  cbN.setMaximumRowCount(10);
			cbN.setSelectedItem("1000");
			slV.setMajorTickSpacing(500);
			slV.setMinorTickSpacing(100);
			slV.setPaintLabels(true);
			slV.setPaintTicks(true);
			controlPanel.add(slV);
			controlPanel.add(cbM);  cbM.setMaximumRowCount(10);
			controlPanel.add(btn1);
			contentPane.add(controlPanel,BorderLayout.NORTH);
			controlPanel.setBorder(border1);
			
			p1 = new JPanel(){
				public void paint(Graphics g){
					super.paint(g);
					w1 = getWidth(); h1 = getHeight();
					// Geometry is recomputed on every paint, and the mouse handlers reuse these
					// values from the last paint; dy is a 1/20 margin.
					xc = w1/2; dx = w1/20; yc = h1/2; dy = h1/20;
					paint1(g);
				}
			};
			contentPane.add(p1);  p1.setBorder(border2);
			
			ActionListener listener1 = new ActionListener(){
				public void actionPerformed(ActionEvent e){
					if(e.getSource() == btn1){
						// A new worker per click; run() disables the button, so only one runs at a
						// time through the UI.
						th = new Thread(pf);
						th.start();
					}
					repaint();
				}
			};
			btn1.addActionListener(listener1);
			ItemListener listener2 = new ItemListener(){
				public void itemStateChanged(ItemEvent e){
					if(e.getStateChange() == ItemEvent.DESELECTED) return;
					Object obj = e.getSource();
					if(obj==cbN){
						getN(); nn = 0;
					}
					if(obj==cbM){
						getM();
					}
					if(obj==cbO) setOpt();
					repaint();
				}
			};
			cbN.addItemListener(listener2);
			cbM.addItemListener(listener2);
			cbO.addItemListener(listener2);
			
			//  --- zoom with left/right click, reset with middle click ---
			p1.addMouseListener(new MouseAdapter(){
				public void mouseClicked(MouseEvent e){
					if(e.getButton() == MouseEvent.BUTTON2){
						sf = 1;  ddx = 0; ddy = 0;
						// Restores the same base zoom runC applies, e.g. N=5000 gives sf=0.4.
						if(N > NMAX) sf = (double)NMAX/N;
					} else {
						int xo = e.getX();  int yo = e.getY();  double sfo = sf;
						if(e.getButton() == MouseEvent.BUTTON1)
							sf *= 1.1;
						else
							sf /= 1.1;
						//  --- keep the clicked point fixed while zooming
						ddx = (int)(xo - (xo-xc-ddx)*sf/sfo) - xc;
						ddy = (int)(yo - (yo-yc-ddy)*sf/sfo) - yc;
					}
					repaint();
				}
				public void mousePressed(MouseEvent e){
					moveP(0,e);
				}
				public void mouseReleased(MouseEvent e){
					moveP(2,e);
				}
			});
			
			//  --- highlight the seed nearest to the mouse (imin) ---
			p1.addMouseMotionListener(new MouseMotionAdapter(){
				public void mouseMoved(MouseEvent e){
					// Nearest-seed picking works only as an application, and only after all N
					// seeds exist.
					if(appletMode == 1) return;
					if(nn < N) return;
					int xo = e.getX();  int yo = e.getY();
					if(xo < 5 || xo > (w1-5) || yo < 5 || yo > (h1-5)){
						imin = -1;
						repaint();  return;
					}
					imin = 0;
					// Starts at w1 squared, so any seed inside the panel beats it and imin ends at
					// the closest one under the same transform paint1 uses.
					double dd2,dd2min = w1*w1;
					for(int i=0;i<N;i++){
						double xi = xc + ddx + xx[i]*(h1-2*dy)/2/NMAX*sf;
						double yi = yc + ddy - yy[i]*(h1-2*dy)/2/NMAX*sf;
						dd2 = (xi-xo)*(xi-xo) + (yi-yo)*(yi-yo);
						if(dd2 < dd2min){
							dd2min = dd2;
							imin = i;
						}
					}
					repaint();
				}
				public void mouseDragged(MouseEvent e){
					moveP(1,e);
				}
			});
			// Entries of -1 and -2 make getN and getM open input dialogs instead of taking a fixed
			// value.
			if(appletMode == 0){
				cbN.addItem("5000");
				cbN.addItem("10000");
				cbN.addItem("-1");
				cbM.addItem(" -1 (\u4efb\u610f\u5165\u529b)");
				cbM.addItem(" -2 (\u89d2\u5ea6\u5897\u5206\u5909\u66f4)");
			}
			cbN.setToolTipText(
					"\u7a2e\u306e\u6570\u3092\u5909\u66f4\u3057\u305f\u3089\uff0d\uff1e\u300c\u8a08\u7b97\uff06\u8868\u793a\u300d\u3092\u30af\u30ea\u30c3\u30af");
			// Computes the first picture at startup with the default settings.
			th = new Thread(pf);
			th.start();
			repaint();
		}
		
		public void getM(){
			try{
		 		// The first three characters hold the padded number, e.g. " 34" gives 34 and " -1"
		 		// gives -1.
		 		M = Integer.parseInt(((String)cbM.getSelectedItem()).substring(0,3).trim());
		 		if(M < 0){
		 			if(M == -1){
		 				// A cancelled or non-numeric entry throws and is swallowed, leaving M at
		 				// -1.
		 				M = Integer.parseInt(JOptionPane.showInputDialog(pf,"\u3089\u305b\u3093\u8868\u793a\uff08\u672c\u6570\uff09\uff1f"));
		 			} else {
		 				delta = Double.parseDouble(JOptionPane.showInputDialog(pf,"\u89d2\u5ea6\u5897\u5206\uff1f","137.507764"));
		 				System.out.println("delta = "+delta);
		 				// A new angle needs all seed positions recomputed, so a worker starts
		 				// right away.
		 				th = new Thread(pf);
		 				th.start();
		 			}
		 		}
		 	} catch(Exception e) {}
		}
		public void getN(){
			int n0 = N;  // kept when the entry is cancelled or not a number
			try{
		 		N = Integer.parseInt((String)cbN.getSelectedItem());
		 		// A negative entry opens a dialog; entering 12000 is then clamped to NMAX0, i.e.
		 		// 10000.
		 		if(N < 0)
		 			N = Integer.parseInt(JOptionPane.showInputDialog(pf,"\u7a2e\u306e\u6570\uff08 < 10000\uff09\uff1f")
		 						 					.trim());
		 		if(N > NMAX0) N = NMAX0;
		 	} catch(Exception e) {N = n0;}
		}
		//  isw: (0) pressed    (1) dragged    (2) released
		public void moveP(int isw,MouseEvent e){
			// Panning is ignored while seeds are still being computed.
			if(nn < N) return;
			int xo = e.getX();  int yo = e.getY();
			switch(isw){
			case 0:break;
			case 1:
				// Dragging adds the movement since the previous event, and press and release only
				// record the position.
				ddx+=xo-xpos; ddy+=yo-ypos; break;
			case 2:break;
			}
			xpos = xo; ypos = yo;
			repaint();
		}
		
		public void paint1(Graphics g){
			int ir=100,ix=0,iy=0;
			double rc=4;
			// Seed radius is 1+rc*r/NMAX pixels, so with rc=4 a seed at radius 2000 gets 5 px; a
			// fixed size uses rc=3, and the small-seed option and N>NMAX each halve rc.
			if(iopt[1] == 1) rc=3;
			if(iopt[0] == 1) rc/=2;
			if(N > NMAX) rc/=2;
		
			if(nn == 0) return;
			for(int i=0;i<nn;i++){
				if(iopt[1] == 1)
					ir = (int)Math.round(rc*sf);
				else
					ir = (int)Math.round((1+rc*rr[i]/NMAX)*sf);
				ix = (int)Math.round(xc + ddx + xx[i]*(h1-2*dy)/2/NMAX*sf);
				iy = (int)Math.round(yc + ddy - yy[i]*(h1-2*dy)/2/NMAX*sf);
				g.setColor(new Color(0x8888ff));
				if(i == imin) g.setColor(Color.RED);
				// Seeds that round to radius 0 become a single pixel.
				if(ir > 0)
					g.fillOval(ix-ir,iy-ir,2*ir,2*ir);
				else
					g.drawLine(ix,iy,ix,iy);
			}
			// While computing, ix, iy and ir still hold the last loop values, so the seed just
			// added is redrawn in red.
			if(nn < N){ //  mark the seed added last
				g.setColor(Color.RED);
				g.fillOval(ix-ir,iy-ir,2*ir,2*ir);
			} else {
				if(iopt[6] == 0){  //  ring of petals around the flower
					g.setColor(Color.ORANGE);
					// Ring radius is the outermost seed radius a*N in screen pixels plus 5; 36
					// touching circles of radius rm*2π/36 sit just outside it.
					int rm = (int)Math.round(((a*N)*(h1-2*dy)/2/NMAX)*sf) + 5;
					g.drawOval(xc-rm+ddx,yc-rm+ddy,2*rm,2*rm);
					int n = 36; int rs = (int)(2*Math.PI*rm/n);
					for(int i=0;i<n;i++){
						double th = 2*Math.PI*i/n - Math.PI/2;
						ix = (int)(xc + ddx + (rm+rs)*Math.cos(th));
						iy = (int)(yc + ddy - (rm+rs)*Math.sin(th));
						g.setColor(Color.YELLOW);
						g.fillOval(ix-rs,iy-rs,2*rs,2*rs);
						g.setColor(Color.ORANGE);
						g.drawOval(ix-rs,iy-rs,2*rs,2*rs);
					}
				}
				if(imin >= 0){
					g.setColor(Color.BLUE);
					g.drawString("i = "+(imin+1),dx/2,4*dy);
				}
				paintSpiral(g);
			}
			
			g.setColor(Color.GRAY);
			g.drawString("sf = "+df3.format(sf)
						+"  \uff1a\u3000\uff8f\uff73\uff7d\u5de6\uff78\uff98\uff6f\uff78\u3067\u62e1\u5927\u3001\u53f3\uff78\uff98\uff6f\uff78\u3067\u7e2e\u5c0f\u3001\u4e2d\uff78\uff98\uff6f\uff78\u3067\uff98\uff7e\uff6f\uff84\u3001\uff84\uff9e\uff97\uff6f\uff78\uff9e&\uff84\uff9e\uff9b\uff6f\uff8c\uff9f\u3067\u79fb\u52d5"
						,dx/2,h1-3);
						
			g.setColor(Color.BLUE);
			if(demoF > 0) g.drawString("\u30c7\u30e2\u8868\u793a\u4e2d  "+demoF+"/8",w1*5/6,dy);
			if(M == -2) g.drawString("delta = "+df3.format(delta),w1*5/6,2*dy);
			g.drawString("N = "+nn+"   M = "+M,dx/2,dy);
			if(nn == 0) return;
			g.drawString("x = "+df3.format(xx[nn-1]),dx/2,2*dy);
			g.drawString("y = "+df3.format(yy[nn-1]),dx/2,3*dy);
		}
		public void paintSpiral(Graphics g){
			int ix=0,iy=0,ix0=0,iy0=0;
			g.setColor(Color.RED);
			int nm1=20;  // Default = 20
			// Each spiral j starts at seed N-1-j and steps back M indexes; the first spiral runs
			// to the start, the others stop after nm1 points unless the run-to-centre option sets
			// nm1=N.
			int mmax = M;
			if(iopt[3] == 1){  // draw a single spiral
				nm1 = N; mmax = 1;
			}
			if(iopt[4] == 1) nm1 = N;
			for(int j=0;j<mmax;j++){
				int jj = N-1-j;
				// With N=1000 and M=34, spiral 0 visits 999, 965, … 13 (30 points), while spiral 1
				// from 998 stops after 20 points.
				for(int k=0;k<N && (jj-k*M)>=0 && (j<=0 || k!=nm1);k++){
					ix = (int)Math.round(xc + ddx + xx0[jj-k*M]*(h1-2*dy)/2/NMAX*sf);
					iy = (int)Math.round(yc + ddy - yy0[jj-k*M]*(h1-2*dy)/2/NMAX*sf);
					if(k>0)g.drawLine(ix0,iy0,ix,iy);
					ix0 = ix; iy0 = iy;
				}
			}
		}

		//  --- calculation and display, run on a worker thread ---
		public void run(){
			btn1.setEnabled(false); cbN.setEnabled(false);
			cbM.setEnabled(false); cbO.setEnabled(false);
			// Each run starts from the unzoomed, unpanned view.
			sf = 1; ddx = 0; ddy = 0;
			if(iopt[7] == 0)
				run0();  //  normal display
			else
				run1();  //  demo display
			btn1.setEnabled(true); cbN.setEnabled(true);
			cbM.setEnabled(true); cbO.setEnabled(true);
		}
		public void run0(){
			v = slV.getValue();
			runC(v);
		}
		public void run1(){  // demo sequence, restores the settings afterwards
			// Saves N, M, speed and options so the demo can restore them at the end.
			int N1 = N,M1 = M,v1 = slV.getValue(),iopt1[] = new int[9];
			for(int i=0;i<9;i++) iopt1[i] = iopt[i];
			
			slV.setEnabled(false);
			demoF = 1;
			N = 2000; cbN.setSelectedItem("2000");
			M = 0; cbM.setSelectedItem("  0 \u975e\u8868\u793a");
			
			for(int i=0;i<6;i++) iopt[i] = 0;
			runC(700);
			try{Thread.sleep(1000);}catch(InterruptedException ie){}

			demoF++;
			M = 34; cbM.setSelectedItem(" 34 \u672c"); iopt[2] = 1;
			runC(500);
			try{Thread.sleep(1000);}catch(InterruptedException ie){}

			demoF++;
			M = 55; cbM.setSelectedItem(" 55 \u672c");
			repaint();
			try{Thread.sleep(1000);}catch(InterruptedException ie){}

			demoF++;
			M = 89; cbM.setSelectedItem(" 89 \u672c");
			repaint();
			try{Thread.sleep(1000);}catch(InterruptedException ie){}

			demoF++;
			iopt[2] = 0; iopt[5] = 1;
			runC(300);
			try{Thread.sleep(1000);}catch(InterruptedException ie){}

			demoF++;
			iopt[4] = 0;
			for(int i=0;i<50;i++){
				sf/=1.01; repaint();
				try{Thread.sleep(50);}catch(InterruptedException ie){}
			}
			try{Thread.sleep(1000);}catch(InterruptedException ie){}

			demoF++;
			M = 0;  cbM.setSelectedItem("  0 \u975e\u8868\u793a");
			for(int i=0;i<50;i++){
				sf*=1.01; repaint();
				try{Thread.sleep(50);}catch(InterruptedException ie){}
			}
			try{Thread.sleep(1000);}catch(InterruptedException ie){}

			demoF++;
			// Restoring items uses their padded prefix format: 0 has its own text, below 100 gets
			// a leading space, 144 none.
			N = N1; cbN.setSelectedItem(""+N1);
			M = M1; 
			if(M == 0)
				cbM.setSelectedItem("  0 \u975e\u8868\u793a");
			else if(M < 100)
				cbM.setSelectedItem(" "+M+" \u672c");
			else
				cbM.setSelectedItem(""+M+" \u672c");
			v = v1; slV.setValue(v); slV.setEnabled(true);
			
			cbO.removeAllItems();
			cbO.addItem("\u8868\u793a\uff75\uff8c\uff9f\uff7c\uff6e\uff9d");
			// Clears the demo flag so the restored option list and the next run use normal
			// display.
			iopt1[7] = 0;
			for(int i=0;i<9;i++){
				iopt[i] = iopt1[i];
				if(iopt[i] == 0)
					cbO.addItem(itemO[i+1]);
				else  // iopt[i] == 1
					cbO.addItem("\u25a0 "+((String)itemO[i+1]).substring(2));
			}
			
			runC(v);
			demoF = 0;
		}
		
		public void runC(int vs){
			double gr = (1+Math.sqrt(5))/2;
			double c = 360/(gr*gr);
			if(delta != 0) c = delta;
			if(appletMode == 0) System.out.println("c = "+c);
			
			nn = 0;
			slV.setValue(vs);
			// Shrinks the zoom for large N so the outer seeds stay within the view.
			if(N > NMAX) sf*= (double)NMAX/N;
			// Index-order positions for the spirals are filled completely before any seed is
			// shown.
			for(int i=0;i<N;i++){
				double th = c/180*Math.PI*i;
				xx0[i] = a*i*Math.cos(th); yy0[i] = a*i*Math.sin(th);
			}
			if(iopt[5] == 0){  // seeds in order of index
				for(int j1=0;j1<N;j1++){
					v = slV.getValue();
					// Slider speed 0 is raised to 1, giving the longest pause of 999 ms per seed;
					// 500 gives 1 ms. The slider is read for every seed, so it takes effect
					// mid-run.
					if(v < 1) v = 1;
					try{Thread.sleep(999/v);} catch(InterruptedException e){}
					int j2 = j1;
					if(iopt[2] == 1) j2 = N-1-j1;  // from outside to inside
					double th = c/180*Math.PI*j2;
					xx[j1] = a*j2*Math.cos(th); yy[j1] = a*j2*Math.sin(th);
					rr[j1] = a*j2;
					nn++;
					repaint();
				}
			} else {  // seeds spiral by spiral
				int msd = M;
				// Taking indices j, j+msd, j+2*msd … for each residue j visits every index below N
				// once; with M=0, 55 spirals are used.
				if(M == 0) msd = 55;
				for(int j=0;j<msd;j++){
					for(int k=0;(j+k*msd)<N;k++){
						v = slV.getValue();
						if(v < 1) v = 1;
						try{Thread.sleep(999/v);} catch(InterruptedException e){}
						int j2 = j + k*msd;
						if(iopt[2] == 1) j2 = N-1-j2;  // from outside to inside
						double th = c/180*Math.PI*j2;
						xx[nn] = a*j2*Math.cos(th); yy[nn] = a*j2*Math.sin(th);
						rr[nn] = a*j2;
						nn++;
						repaint();
					}
				}
			}
		}
		
		public void setBF1(JLabel lb){
			lb.setBorder(BorderFactory.createLineBorder(Color.GREEN,1));
			lb.setForeground(Color.BLUE);
		}
		public void setOpt(){
			int idx = cbO.getSelectedIndex();
			if(idx > 0){
				// Index 0 is the header and the last item is a footnote, so neither toggles a
				// flag; item k toggles iopt[k-1].
				if(idx < cbO.getItemCount()-1)
					iopt[idx-1] = 1 - iopt[idx-1];
				//  rebuild the list so that each item shows its state
				cbO.removeAllItems();
				if(iopt[7] == 0)
					cbO.addItem("\u8868\u793a\uff75\uff8c\uff9f\uff7c\uff6e\uff9d");
				else
					cbO.addItem("\u8868\u793a\uff75\uff8c\uff9f\uff7c\uff6e\uff9d\uff08\uff83\uff9e\uff93\uff09");
				// Rebuilds the list so each switched-on item shows a filled marker in place of its
				// first two characters.
				for(int i=1;i<itemO.length;i++){
					if(iopt[i-1] == 0)
						cbO.addItem(itemO[i]);
					else  // iopt[i-1] == 1
						cbO.addItem("\u25a0 "+((String)itemO[i]).substring(2));
				}
			}
		}
	}  // End of class Fibonacci
