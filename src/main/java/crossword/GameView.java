/*
 * A SurfaceView that owns one CrosswordBoard and draws it by locking the holder's canvas directly.
 * The board is created once: either by startNewGame from the miPrefer settings, which GameActivity
 * calls from a background task, or by restoreGame from the miGuardado data that saveGame writes.
 * The inGameOrView flag blocks a second creation, and touches and saves do nothing until it is
 * set. A touch-down is forwarded to the board and followed by a redraw; a touch-up calls unEmboss
 * and redraws.
 */
package crossword;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.daldevio.palavrascruzadas.R;

public class GameView extends SurfaceView implements SurfaceHolder.Callback {

    public GameListener activity;
    CrosswordDatabase myDb;
    private Paint paint = new Paint();
    private String message = "";
    /**
     * Volatile because the build task's thread assigns it, while drawing and touch handling read
     * it on other threads.
     */
    public volatile CrosswordBoard juego;
    /**
     * True once a board exists. It prevents a second board from being created and keeps touches
     * and saves away from a null board.
     */
    private volatile boolean inGameOrView=false;

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
        inGameOrView=false;
    }

    public void setActivity(GameListener activity) {
        this.activity = activity;
    }

    public final void startNewGame(Context context){
        if (inGameOrView) return;

        myDb = new CrosswordDatabase(context);
        // When opening fails, a toast reports it and the board is still built with this database
        // object. Any RuntimeException from showing the toast is swallowed, such as the one Toast
        // throws on a thread without a Looper.
        try {
            myDb.open();
        } catch (DatabaseException e) {
            try {
                Toast.makeText(context, context.getString(R.string.error_database), Toast.LENGTH_LONG).show();
            }catch (RuntimeException e2){

            }
        }
        SharedPreferences pref = context.getSharedPreferences("miPrefer", Activity.MODE_PRIVATE);
        // Without saved settings the board is 10 by 10 at difficulty 0. The constructor takes rows
        // before columns.
        int col=pref.getInt("ancho", 10);
        int fil=pref.getInt("alto", 10);
        int dif=pref.getInt("dificultad", 0);

        juego=new CrosswordBoard(dif, fil, col,myDb,
                BitmapFactory.decodeResource(getResources(), R.drawable.tecla),
                BitmapFactory.decodeResource(getResources(), R.drawable.borrar),
                BitmapFactory.decodeResource(getResources(), R.drawable.rendirse),this,context);

        inGameOrView=true;
        redraw();
    }

    @SuppressLint("WrongCall")
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        Canvas c = null;
        Surface surface = holder.getSurface();
        // Draws once when the surface is valid; drawing errors are ignored.
        if (surface == null || !surface.isValid()) return;
        try {
            c = holder.lockCanvas();
            if (c != null)
                onDraw(c);
        } catch (Exception e) {
        } finally {
            // Only a canvas that lockCanvas returned is posted, as in redraw.
            if (c != null)
                holder.unlockCanvasAndPost(c);
        }
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @SuppressLint("WrongCall")
    public void surfaceCreated(SurfaceHolder holder) {
        Canvas c = null;
        Surface surface = holder.getSurface();
        if (surface == null || !surface.isValid()) return;
        try {
            c = holder.lockCanvas();
            if (c != null)
                onDraw(c);
        } catch (Exception e) {
        } finally {
            if (c != null)
                holder.unlockCanvasAndPost(c);
        }
    }

    @SuppressLint("WrongCall")
    @Override
    public void onDraw(Canvas canvas) {
        // The view stays plain white until a board exists, which covers a surface created before
        // the build task finishes.
        if (juego!=null)
            juego.draw(canvas);
        else
            canvas.drawColor(Color.WHITE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (!inGameOrView) return false;

        // Returning true for ACTION_DOWN keeps this view receiving the rest of the gesture,
        // including the ACTION_UP handled below. The touch coordinates are passed together with
        // the view width.
        if (event.getAction()==MotionEvent.ACTION_DOWN){
            juego.applyTouchAt(event.getX(), event.getY(),this.getWidth());
            redraw();
            return true;}
        else if (event.getAction()==MotionEvent.ACTION_UP){
            juego.unEmboss();
            redraw();
        }
        return false;
    }


    /**
     * Called from the UI thread and from the build task. It returns true without drawing when the
     * surface is not valid and false when drawing threw. Either way, a canvas is posted only if
     * one was locked.
     */
    @SuppressLint("WrongCall")
	public final boolean redraw(){
        SurfaceHolder surfaceHolder = this.getHolder();
        Canvas canvas = null;
        Surface surface = surfaceHolder.getSurface();
        if (surface == null || !surface.isValid()) return true;

        try {
            canvas = getHolder().lockCanvas();
            synchronized (getHolder()) {
                onDraw(canvas);
            }
        } catch (Exception e){            
            return false;
        }
        finally {
            if (canvas != null)
                getHolder().unlockCanvasAndPost(canvas);
        }      
        
        return true;
    }

    public final void saveGame(Context context){
        if (!inGameOrView) return;

        int filas=juego.gridState.rows;
        int	columnas=juego.gridState.cols;
        String solucion="";
        String marcadas="";

        // Serializes the grid row by row, appending each cell's answer and entered value. A 10 by
        // 10 board gives 100-character strings when every value is one character, and restoreGame
        // checks for exactly that length.
        for (int x=0;x<filas;x++) {
            for (int y = 0; y < columnas; y++) {
                solucion=solucion+juego.gridState.board[x][y].answer;
                marcadas=marcadas+juego.gridState.board[x][y].entered;
            }
        }

        long startTimeMillis=juego.startTimeMillis;
        long timeSpentBefore=juego.timeSpentBeforeMillis;
        // The time spent in earlier sessions is added. Example: 30000 ms before plus 45000 ms now
        // gives 75 seconds.
        long seconds=(System.currentTimeMillis()-startTimeMillis+timeSpentBefore)/1000;
        // elapsed seconds, capped before storing
        int tiempoEmpleado = (int) Math.min(seconds, 50000);

        // Everything goes into miGuardado, the file restoreGame reads.
        SharedPreferences preferences = context.getSharedPreferences("miGuardado", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("filas", filas);
        editor.putInt("columnas", columnas);
        editor.putInt("dificultadg", juego.renderer.dificultad);
        editor.putString("solucion", solucion);
        editor.putString("marcadas", marcadas);
        editor.putInt("filaMarcada",juego.gridState.cursorRow);
        editor.putInt("columnaMarcada",juego.gridState.cursorCol);
        editor.putInt("segundos", tiempoEmpleado);
        editor.commit();
    }

    public final void restoreGame(Context context){
        if (inGameOrView) return;

        myDb = new CrosswordDatabase(context);

        try {
            myDb.open();
        } catch (DatabaseException e) {
            try {
                Toast.makeText(context, context.getString(R.string.error_database), Toast.LENGTH_LONG).show();
            }catch (RuntimeException e2){

            }
        }

        SharedPreferences preferences = context.getSharedPreferences("miGuardado", Context.MODE_PRIVATE);

        int filas= preferences.getInt("filas",10);
        int columnas=preferences.getInt("columnas",10);
        int dificultadgs=preferences.getInt("dificultadg",0);
        String solucion=preferences.getString("solucion","");
        String marcadas=preferences.getString("marcadas","");
        int filaMarcada=preferences.getInt("filaMarcada",-1);
        int columnaMarcada=preferences.getInt("columnaMarcada",-1);
        int segundos=preferences.getInt("segundos",-1);

        // The saved strings are used only when both have the same length, that length is at least
        // 9, and it equals rows times columns. For example, a 10 by 10 grid with 100-character
        // strings passes. Missing data reads as empty strings and falls back to a new 9 by 9 board
        // at the saved difficulty.
        if ((solucion.length()!=marcadas.length())||(solucion.length()<9)||(solucion.length()!=(filas*columnas))){
            juego=new CrosswordBoard(dificultadgs,9,9,myDb,
                    BitmapFactory.decodeResource(getResources(), R.drawable.tecla),
                    BitmapFactory.decodeResource(getResources(), R.drawable.borrar),
                    BitmapFactory.decodeResource(getResources(), R.drawable.rendirse), this,context);
        }else {
            // The cursor and seconds are passed as read, so when those keys are absent the -1
            // defaults reach the board.
            juego = new CrosswordBoard(dificultadgs, filas, columnas,myDb,
                    BitmapFactory.decodeResource(getResources(), R.drawable.tecla),
                    BitmapFactory.decodeResource(getResources(), R.drawable.borrar),
                    BitmapFactory.decodeResource(getResources(), R.drawable.rendirse), solucion, marcadas,
                    this,context,filaMarcada,columnaMarcada,segundos );

        }
        inGameOrView=true;
        redraw();
    }


}
