package com.gallalin.ubicuos.HAF.spacefuckers;

import com.example.opengleslib.Screen;
import com.example.opengleslib.Sprite;
import com.example.opengleslib.Texture;

import javax.microedition.khronos.opengles.GL10;

public class SpaceLife {

		//<CONSTANTES>
		
		private final static int MAX_HEARTS=5;
		
		//</CONSTANTES>
		
		//<ATRIBUTOS>
		
		private Texture heartTexture;

		/**
		 * Size is MAX_HEARTS + 1 because hearts live in h[1]..h[MAX_HEARTS] and h[0] is never
		 * used.
		 */
		private Sprite[] h = new Sprite[MAX_HEARTS+1];

		private int act_num_hearts;

		private int ini_num_hearts;

		private Screen screen;
		
		private GL10 gl;
		
		//</ATRIBUTOS>
		
		//<CONSTRUCTORES>

		/*Lo primero que pide este objeto es la textura con los latidos y un número que 
		define el número inicial de vidas. Siempre va a tener la primera posición 
		de h[] vacía porque los corazones se guardan de h[1] a h[MAX_HEARTS]. */
		
		public SpaceLife(Texture heart, int ini_num_hearts,Screen screen, GL10 gl){
			
			this.heartTexture = heart;
			this.screen = screen;
			this.gl = gl;
			
			this.ini_num_hearts = ini_num_hearts;

			InitHearts();
		}
		
		//</CONSTRUCTORES>
		
		//<METODOS PRIVADOS>
		
		//Este método inicializa los latidos y los añade a la pantalla
		
		private void InitHearts() {
			
			// Values out of range fall back to the maximum rather than being clamped. For example,
			// both 0 and 7 become 5.
			if(ini_num_hearts > MAX_HEARTS || ini_num_hearts <= 0)
				ini_num_hearts = MAX_HEARTS;
			
			this.act_num_hearts = ini_num_hearts;
			
			// Corazones de la esquina superior derecha.
			float posHeart = 1.05f;
			// x = width / posHeart, so each heart sits further left. On an 800-wide screen, 1.05
			// gives about 761.9 and 1.25 gives 640.
			for(int i=1; i<=ini_num_hearts; i++){
				h[i] = new Sprite(screen.getWidth()/posHeart, 10, 32, 32,
						heartTexture, gl);
				screen.attach(h[i]);

				posHeart +=0.05f;
			}

		}
		
		/**
		 * Must match the spacing built in InitHearts: 1.05 plus 0.05 per extra heart. Any other
		 * count falls back to 1.05.
		 */
		private float CalculateNextHeart(int num_hearts){
			
			float pos =1.05f;
			
			switch(num_hearts) {
				case 2:
					pos=1.1f;
					break;
				case 3:
					pos=1.15f;
					break;
				case 4:
					pos=1.2f;
					break;
				case 5:
					pos=1.25f;
					break;
			}
			
			return pos;
		}
		
		//</METODOS PRIVADOS>
		
		//<METODOS PUBLICOS>
		
		public void GiveALife() {
			if (this.act_num_hearts < MAX_HEARTS){
				this.act_num_hearts++;
				
				float posHeart = CalculateNextHeart(this.act_num_hearts);
				
				h[this.act_num_hearts] = new Sprite(screen.getWidth()/posHeart, 10, 32, 32,
						heartTexture, gl);
				screen.attach(h[this.act_num_hearts]);
			}
					
		}

		public void LoseALife() {
			// With no hearts left this does nothing. Otherwise it removes the highest-index,
			// leftmost heart.
			if (this.act_num_hearts > 0) {
				screen.dettach(h[this.act_num_hearts]);
				h[this.act_num_hearts] = null;
				this.act_num_hearts--;
			}
		}

		public boolean isGameOver() {
		return (this.act_num_hearts == 0);
		}
	
		//</METODOS PUBLICOS>
}
