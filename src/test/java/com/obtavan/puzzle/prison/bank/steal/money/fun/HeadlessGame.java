package com.obtavan.puzzle.prison.bank.steal.money.fun;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.when;
import static org.mockito.Mockito.withSettings;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessFileHandle;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.MatrixGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.screen.BaseScreen;
import com.obtavan.puzzle.prison.bank.steal.money.fun.stage.BaseStage;
import com.obtavan.puzzle.prison.bank.steal.money.fun.stage.ReadyStage;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.DateTimeTool;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.GamePreferences;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.Level;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.WordPlace;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.mockito.stubbing.Answer;

/**
 * Test helper: runs MainGame with the stand-in DoodleHelper on the headless backend, with a GL mock
 * whose shaders compile and link, a 480x800 screen, and its preferences in a fresh folder. Input
 * goes through the current stage as on a phone. Surefire gives each test class its own JVM, so
 * each class plays one game.
 */
public class HeadlessGame {
    public static MainGame game;
    /** The stand-in for ads and billing, watched by Mockito. */
    public static LocalDoodleHelper helper;
    public static File prefsFolder;
    private static boolean backPressed;

    /** Starts the game with these preferences (name, value pairs) already saved. */
    public static void start(Object... prefs) throws Exception {
        prefsFolder = java.nio.file.Files.createTempDirectory("prefs").toFile();
        Map<String, Object> values = new HashMap<>();
        for (int i = 0; i < prefs.length; i += 2) {
            values.put((String) prefs[i], prefs[i + 1]);
        }
        preferences().put(values).flush();
        GL20 gl = mock(GL20.class, withSettings().stubOnly());
        Answer<Void> success = inv -> {
            int pname = inv.getArgument(1);
            boolean list = pname == GL20.GL_ACTIVE_ATTRIBUTES || pname == GL20.GL_ACTIVE_UNIFORMS;
            ((IntBuffer) inv.getArgument(2)).put(0, list ? 0 : 1);
            return null;
        };
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        doAnswer(success).when(gl).glGetShaderiv(anyInt(), anyInt(), any());
        doAnswer(success).when(gl).glGetProgramiv(anyInt(), anyInt(), any());
        helper = spy(new LocalDoodleHelper());
        game = new MainGame(helper);
        ApplicationListener phone = new ApplicationListener() {
            public void create() {
                Gdx.gl = Gdx.gl20 = gl;
                MockGraphics clock = (MockGraphics) Gdx.graphics;
                Gdx.graphics = new MockGraphics() {
                    public int getWidth() { return 480; }
                    public int getHeight() { return 800; }
                    public int getBackBufferWidth() { return 480; }
                    public int getBackBufferHeight() { return 800; }
                    public float getDeltaTime() { return clock.getDeltaTime(); }
                    public long getFrameId() { return clock.getFrameId(); }
                };
                Gdx.input = new MockInput() {
                    public boolean isKeyJustPressed(int key) {
                        boolean back = key == Input.Keys.BACK && backPressed;
                        backPressed &= !back;
                        return back;
                    }
                };
                game.create();
            }
            public void resize(int width, int height) { }
            public void render() { game.render(); }
            public void pause() { game.pause(); }
            public void resume() { game.resume(); }
            public void dispose() { game.dispose(); }
        };
        new HeadlessApplication(phone) {
            @Override
            public Preferences getPreferences(String name) {
                return HeadlessGame.preferences();
            }
        };
    }

    /** The game's preferences file, as the next start reads it. */
    public static Preferences preferences() {
        return new HeadlessPreferences(new HeadlessFileHandle(new File(prefsFolder, "word_episode.prefs"), Files.FileType.Absolute));
    }

    /** Runs the code on the render thread and returns its result. */
    public static <T> T call(Callable<T> code) throws Exception {
        CompletableFuture<T> result = new CompletableFuture<>();
        Gdx.app.postRunnable(() -> {
            try {
                result.complete(code.call());
            } catch (Throwable t) {
                result.completeExceptionally(t);
            }
        });
        return result.get(20, TimeUnit.SECONDS);
    }

    public static void run(Runnable code) throws Exception {
        call(() -> {
            code.run();
            return null;
        });
    }

    /** Lets frames pass until the condition, checked on the render thread, holds. */
    public static void waitFor(BooleanSupplier condition, float seconds) throws Exception {
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        while (!call(condition::getAsBoolean)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    public static void waitFor(BooleanSupplier condition) throws Exception {
        waitFor(condition, 10);
    }

    /**
     * Lets at least the given time pass on the stages' clock: a stage acts at most 1/30 s a frame,
     * so this counts frames at 60 a second as well as the time.
     */
    public static void pass(float seconds) throws Exception {
        long end = call(() -> Gdx.graphics.getFrameId()) + (long) Math.ceil(seconds * 60) + 1;
        Thread.sleep((long) (seconds * 1000));
        waitFor(() -> Gdx.graphics.getFrameId() >= end, 60);
    }

    public static BaseStage stage() {
        return ((BaseScreen) game.getScreen()).getBaseStage();
    }

    /** Waits until the screen is shown and its fade-in is over. */
    public static void waitForScreen(Callable<Object> screen) throws Exception {
        waitFor(() -> {
            try {
                return game.getScreen() != null && game.getScreen() == screen.call();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }, 20);
        pass(0.4f);
    }

    private static Vector2 screenPoint(Actor actor, float x, float y) {
        Stage stage = actor.getStage();
        return stage.stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(x, y)));
    }

    /** A tap on the middle of the actor, as a finger gives it to the stage. */
    public static void tap(Actor actor) throws Exception {
        run(() -> {
            Vector2 p = screenPoint(actor, actor.getWidth() / 2, actor.getHeight() / 2);
            Stage stage = actor.getStage();
            stage.touchDown((int) p.x, (int) p.y, 0, 0);
            stage.touchUp((int) p.x, (int) p.y, 0, 0);
        });
    }

    /** Touch down (or up) on the middle of the actor. */
    public static void touch(Actor actor, boolean down) throws Exception {
        run(() -> {
            Vector2 p = screenPoint(actor, actor.getWidth() / 2, actor.getHeight() / 2);
            if (down) {
                actor.getStage().touchDown((int) p.x, (int) p.y, 0, 0);
            } else {
                actor.getStage().touchUp((int) p.x, (int) p.y, 0, 0);
            }
        });
    }

    /** Touch down on the middle of one actor, drag in steps to the middle of another, touch up. */
    public static void drag(Actor from, Actor to) throws Exception {
        swipe(from, to, 0, 0);
    }

    /** Touch down on the middle of the actor, drag in steps by (dx, dy) in its own units, touch up. */
    public static void swipe(Actor actor, float dx, float dy) throws Exception {
        swipe(actor, actor, dx, dy);
    }

    private static void swipe(Actor from, Actor to, float dx, float dy) throws Exception {
        run(() -> {
            Stage stage = from.getStage();
            Vector2 a = screenPoint(from, from.getWidth() / 2, from.getHeight() / 2);
            Vector2 b = screenPoint(to, to.getWidth() / 2 + dx, to.getHeight() / 2 + dy);
            stage.touchDown((int) a.x, (int) a.y, 0, 0);
            for (int i = 1; i <= 20; i++) {
                stage.touchDragged((int) (a.x + (b.x - a.x) * i / 20), (int) (a.y + (b.y - a.y) * i / 20), 0);
            }
            stage.touchUp((int) b.x, (int) b.y, 0, 0);
        });
    }

    /** Traces the key word of the level on screen, from its first letter to its last. */
    public static void traceKeyWord() throws Exception {
        MatrixGroup m = field(stage(), "matrixGroup");
        WordPlace p = GamePreferences.singleton.getRightWordPlace();
        int n = Level.singleton.getRightWord().length() - 1;
        drag(m.getLetter(p.getX(), p.getY()), m.getLetter(p.getX() + p.getD().getX() * n, p.getY() + p.getD().getY() * n));
    }

    /**
     * Starts on the title screen, with the given level current and unlocked, the guides before it
     * done and today's bonus taken; more preferences (name, value pairs) override these.
     */
    public static void startAtTitle(int level, Object... prefs) throws Exception {
        Object[] base = {"isFirstPlay", false, "currentLevel", level, "unlockedLevel", level,
                "lastDailyBonusZero", DateTimeTool.getTodayZero(),
                "level5Guide", level > 5, "level15Guide", level > 15, "level35Guide", level > 35};
        Object[] all = Arrays.copyOf(base, base.length + prefs.length);
        System.arraycopy(prefs, 0, all, base.length, prefs.length);
        start(all);
        waitForScreen(() -> game.getReadyScreen());
    }

    /** Starts on the title screen and taps it, which opens the given level. */
    public static void startInLevel(int level, Object... prefs) throws Exception {
        startAtTitle(level, prefs);
        tap(((ReadyStage) stage()).getBgGroup());
        waitForScreen(() -> game.getGameScreen());
    }

    /** Traces the key word, taps Skip once the plots show it, and waits for the level-up screen. */
    public static void finishLevelSkippingPlots() throws Exception {
        traceKeyWord();
        waitFor(() -> game.getScreen() == game.getPlotsScreen());
        pass(0.9f);
        tap(field(stage(), "buttonSkip"));
        waitForScreen(() -> game.getLevelUpScreen());
    }

    /** The Back key (Escape on the desktop), read by the game on its next frame. */
    public static void pressBack() throws Exception {
        run(() -> backPressed = true);
        waitFor(() -> !backPressed);
    }

    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) throws Exception {
        return (T) declared(owner, name).get(owner instanceof Class ? null : owner);
    }

    public static void setField(Object owner, String name, Object value) throws Exception {
        declared(owner, name).set(owner instanceof Class ? null : owner, value);
    }

    private static Field declared(Object owner, String name) throws Exception {
        Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
        while (true) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                type = type.getSuperclass();
                if (type == null) {
                    throw e;
                }
            }
        }
    }
}
