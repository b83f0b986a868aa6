/*
 * Lays out, navigates and paints menu lists on the game screen. setup allocates one pool of
 * ListItem rows that all lists share and one ListEntry per list. setListData packs one list's ids
 * into that pool, and setItems then computes the pixel position of each screen row. moveUp and
 * moveDown change selectedIndex and slide the window in visibleIndices, which maps screen rows to
 * item indices. paintOverlay, paintFrame and paintItems draw from these arrays, so setup must run
 * first, and setListData must be followed by setItems before rows can appear.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameMIDlet;

public class ListPanel
{

    public ListPanel(GameView owner)
    {
        rowHeight = 0;
        spacing = 0;
        frameCounter = 0;
        fadeLimit = 20;
        fadeTimer = fadeLimit;
        screen = GameView.instance;
        this.owner = owner;
        listItems = null;
        lists = null;
        visibleIndices = null;
        cursorPositions = null;
        mode = 0;
        visibleCount = 8;
        wrapAround = true;
        // gridShift sets the row gap in layoutCells: half a line height on screens taller than 220
        // pixels, a quarter otherwise.
        if(GameView.screenHeight > 220)
            gridShift = 1;
        else
            gridShift = 2;
       // The arrays are still null here, so reset only zeroes visibleLength.
       reset();
       // textX is static, so each new panel sets the shared value back to 5.
       textX = 5;
    }

    public void destroy()
    {
        // Drops every array reference so that setup can allocate fresh ones; the array elements
        // are nulled first.
        if(visibleIndices != null)
            visibleIndices = null;
        if(image!= null)
        	image= null;
        if(cursorPositions != null)
        {
            for(int i = visibleCount - 1; i >= 0; i--)
                cursorPositions[i] = null;

            cursorPositions = null;
        }
        if(listItems != null)
        {
            for(int i = itemCount - 1; i >= 0; i--)
                if(listItems[i] != null)
                    listItems[i] = null;

            listItems = null;
        }
        if(lists != null)
        {
            for(int i = listCount - 1; i >= 0; i--)
                if(lists[i] != null)
                    lists[i] = null;

            lists = null;
        }
    }

    public void reset()
    {
        // Each array is null-checked, so this also works before setup has allocated anything.
        if(visibleIndices != null)
            clearPositions();
        visibleLength = 0;
        if(listItems != null)
        {
            for(int i = itemCount - 1; i >= 0; i--)
                listItems[i].reset();

        }
        if(lists != null)
        {
            for(int i = listCount - 1; i >= 0; i--)
                lists[i].reset();

        }
    }

    void clearPositions()
    {
        // Needs setup to have allocated both arrays. -1 marks an empty screen row, and the paint
        // loops stop at the first -1.
        for(int i = visibleCount - 1; i >= 0; i--)
        {
            visibleIndices[i] = -1;
            cursorPositions[i].set(-1, -1);
        }

        visibleLength = 0;
    }

    void updateWindow(int listIndex)
    {
        showDownArrow = false;
        showUpArrow = false;
        // With no scroll yet, the offset puts the selection on the last of eight rows. Example:
        // selectedIndex 10 gives offset 3, so rows show items 3 to 10; selectedIndex 4 gives -3,
        // which is clamped to 0.
        if(lists[listIndex].scrollOffset == 0)
            lists[listIndex].scrollOffset = lists[listIndex].selectedIndex - 7;
        if(lists[listIndex].scrollOffset < 0)
            lists[listIndex].scrollOffset = 0;
        // Both arrows are enabled together whenever the list holds more than eight items.
        if(lists[listIndex].itemCount > 8)
        {
            showDownArrow = true;
            showUpArrow = true;
        }
        // The window is bounded by the pool size itemCount, not by the list's own item count.
        for(int i = 0; i < visibleCount && i < itemCount; i++)
            visibleIndices[i] = i + lists[listIndex].scrollOffset;

    }

    public void layoutCells(int rows)
    {
        layoutState.reset();
        // rows is capped at visibleCount. Example: lineHeight 15, gridShift 1, 4 rows,
        // screenHeight 320 gives cell 16, gap 8, margin 28 and height 16+64+24 = 104.
        if(rows > visibleCount)
            rows = visibleCount;
        int cell = GameView.lineHeight;
        if(cell % 2 != 0)
            cell++;
        int gap = cell >> gridShift;
        int base = GameView.lineHeight;
        if(base % 2 != 0)
            base--;
        int margin = base * 2;
        if(margin % 2 != 0)
            margin--;
        layoutState.x = 0;
        layoutState.width = GameView.screenWidth;
        layoutState.height = cell + rows * cell + (rows - 1) * gap;
        if(layoutState.height > GameView.screenHeight - margin)
            layoutState.height = GameView.screenHeight - margin;
        if(layoutState.height % 2 != 0)
            layoutState.height--;
        // Subtraction binds tighter than the shift, so this is (screenHeight - height) / 2, which
        // centres the box; the example gives y = 108.
        layoutState.y = GameView.screenHeight - layoutState.height >> 1;
    }

    public void loadFonts()
    {
        // Loads only the fonts that are still missing; they live in GameView statics, so every
        // panel shares them.
        if(GameView.normalFont == null)
            GameView.normalFont = Resources.loadFont(2048);
        if(GameView.fontStyleAlt == null)
            GameView.fontStyleAlt = Resources.loadFont(2049);
    }

    public void onHidden()
    {
    }

    public void loadImages()
    {
        // background is needed by paintItems and paintBackground, so this must run before either.
        if(background == null)
            background = Resources.getImage(8195);
        if(GameView.normalFont == null)
            GameView.normalFont = Resources.loadFont(2048);
        if(GameView.fontStyleAlt == null)
            GameView.fontStyleAlt = Resources.loadFont(2049);
    }

    public void unloadImages()
    {
        if(background != null)
            background = null;
        if(overlay != null)
            overlay = null;
        // Of the two fonts, only normalFont is released; fontStyleAlt stays loaded.
        GameView.normalFont = null;
    }

    public void setItems(int listIndex, int ids[], int count)
    {
        // The scroll window and arrow flags are recomputed from the list's current selection
        // before any positions are set.
        updateWindow(listIndex);
        if(listIndex < 0 || listIndex >= listCount || count <= 0 || count > itemCount)
            return;
        // step is the row pitch: lineHeight minus 3, rounded up to even. Example: lineHeight 20
        // gives 17, then 18.
        int step = GameView.lineHeight;
        if(GameMIDlet.upsellUrl != null)
            step -= 3;
        else
            step -= 3;
        if(step % 2 != 0)
            step++;
        int startIndex = -1;
        int endIndex = -1;
        int skipped = 0;
        if(ids != null)
        {
            // Entries equal to -1 are counted because setListData also leaves them out, so shown
            // matches the stored items.
            for(int i = 0; i < count; i++)
                if(ids[i] == -1)
                    skipped++;

        }
        int shown = count - skipped;
        lists[listIndex].itemCount = shown;
        if(shown > visibleCount)
            shown = visibleCount;
        // Only mode 0 positions rows; in mode 1 the positions stay as clearPositions left them.
        switch(mode)
        {
        case 0:
            visibleLength = shown;
            int itemX = GameView.screenWidth >> 1;
            // rows are centred vertically inside a 150 pixel area, at least 10 pixels from the top
            int itemY = 150 ;
            // Example: 4 rows, lineHeight 20, step 18 gives total 80+36 = 116 and y = (150-116)>>1
            // = 17, then 27. With 8 rows the total is 232, the result is negative, and y becomes
            // 10.
            int totalHeight = shown * GameView.lineHeight + (step >> 1) * shown ;
            itemY = (itemY - totalHeight) >> 1;
            if(itemY > 0)
            	itemY += 10;
            else
            	itemY = 10;
            for(int i = 0; i < shown; i++)
            {
                // Positions are set per screen row, not per item index. The paint methods read
                // cursorPositions[row] for whichever item the window puts in that row.
                listItems[i].x = itemX;
                listItems[i].y = itemY;
                cursorPositions[i].x = listItems[i].x;
                cursorPositions[i].y = listItems[i].y;
                itemY += step;
                rowHeight = step;
            }

            break;
        }
    }

    public void setListData(int listIndex, int ids[], int secondaryIds[], int titleId, int subtitleId, int count, int secondaryId, int tertiaryId, int leftSoftKey, int rightSoftKey)
    {
        if(listIndex < 0 || listIndex >= listCount)
            return;
        // All row positions are wiped, so setItems must run afterwards before any rows paint.
        clearPositions();
        for(int i = 0; i < itemCount; i++)
            listItems[i].reset();

        lists[listIndex].titleId = titleId;
        lists[listIndex].subtitleId = subtitleId;
        lists[listIndex].leftSoftKey = leftSoftKey;
        lists[listIndex].rightSoftKey = rightSoftKey;
        // The previous selection is kept while it is still inside the new count; otherwise it
        // resets to the first item.
        if(lists[listIndex].selectedIndex < 0 || lists[listIndex].selectedIndex >= count)
            lists[listIndex].selectedIndex = 0;
        int skipped = 0;
        if(ids != null)
        {
            int slot = 0;
            // Non -1 ids are packed into consecutive slots, while secondaryIds is read by the
            // source index i. Example: ids {5,-1,7} gives slot 0 text 5 and slot 1 text 7, with an
            // item count of 2.
            for(int i = 0; i < count; i++)
                if(ids[i] != -1)
                {
                    listItems[slot].textId = ids[i];
                    if(secondaryIds != null && i < secondaryIds.length)
                        listItems[slot].secondaryId = secondaryIds[i];
                    slot++;
                    // The slot stops at the last pool element, so any surplus ids overwrite that
                    // last item instead of running past the array.
                    if(slot >= listItems.length)
                        slot = listItems.length - 1;
                } else
                {
                    skipped++;
                }

        } else
        {
            // With no ids, every slot is marked -2; the paint methods treat slot 0 holding -2 and
            // no icon as an empty list.
            for(int i = itemCount - 1; i >= 0; i--)
                listItems[i].textId = -2;

        }
        if(ids != null)
            lists[listIndex].itemCount = count - skipped;
        else
            lists[listIndex].itemCount = 0;
        // These list-level ids are the fallbacks that getSecondary and getTertiary return when the
        // selected item has none of its own.
        lists[listIndex].secondaryId = secondaryId;
        lists[listIndex].tertiaryId = tertiaryId;
    }

    public void moveDown(int listIndex)
    {
        if(mode == 0)
        {
            // Example: with 8 rows showing items 0 to 7, moving from 7 to 8 exceeds the last
            // visible index. first becomes 8-7 = 1, so the window shows 1 to 8, and rows past the
            // list's end get -1.
            if(lists[listIndex].selectedIndex < lists[listIndex].itemCount - 1)
            {
                lists[listIndex].selectedIndex++;
                // visibleLength must already be positive, as setItems leaves it, because it
                // indexes visibleIndices[visibleLength - 1].
                if(lists[listIndex].selectedIndex > visibleIndices[visibleLength - 1])
                {
                    int first = lists[listIndex].selectedIndex - (visibleLength - 1);
                    lists[listIndex].scrollOffset = first;
                    for(int i = 0; i < visibleCount; i++)
                        if(first + i < lists[listIndex].itemCount)
                            visibleIndices[i] = first + i;
                        else
                            visibleIndices[i] = -1;

                }
            } else
            if(lists[listIndex].itemCount > 0 && wrapAround)
            {
                lists[listIndex].selectedIndex = 0;
                lists[listIndex].scrollOffset = 0;
                for(int i = 0; i < visibleCount && i < itemCount; i++)
                    visibleIndices[i] = i;

            }
        }
    }

    public void moveUp(int listIndex)
    {
        if(mode == 0)
            if(lists[listIndex].selectedIndex > 0)
            {
                lists[listIndex].selectedIndex--;
                // When the selection moves above the window, it becomes the new top row.
                if(lists[listIndex].selectedIndex < visibleIndices[0])
                {
                    int first = lists[listIndex].selectedIndex;
                    lists[listIndex].scrollOffset = first;
                    for(int i = 0; i < visibleCount; i++)
                        if(first + i < lists[listIndex].itemCount)
                            visibleIndices[i] = first + i;
                        else
                            visibleIndices[i] = -1;

                }
            } else
            if(lists[listIndex].itemCount > 1 && wrapAround)
            {
                lists[listIndex].selectedIndex = lists[listIndex].itemCount - 1;
                if(lists[listIndex].selectedIndex > visibleLength - 1)
                {
                    int last = lists[listIndex].selectedIndex;
                    lists[listIndex].scrollOffset = lists[listIndex].selectedIndex - 7;
                    if(lists[listIndex].scrollOffset < 0)
                        lists[listIndex].scrollOffset = 0;
                    for(int i = visibleCount - 1; i >= 0; i--)
                        visibleIndices[i] = last--;

                }
            }
    }

    public boolean hasSecondary(int listIndex)
    {
        // True when either the selected item or the list has a secondary id. getSecondary prefers
        // the item's id and returns -1 when neither is set.
        if(listItems[lists[listIndex].selectedIndex].secondaryId == -1 && lists[listIndex].secondaryId == -1)
            return false;
        else
            return true;
    }

    public boolean hasTertiary(int listIndex)
    {
        // -1 means the list has no tertiary action.
        if(lists[listIndex].tertiaryId == -1)
            return false;
        else
            return true;
    }

    public int getSecondary(int listIndex)
    {
        // selectedIndex can index the item pool directly because setListData packs the list's
        // items from slot 0.
        if(listItems[lists[listIndex].selectedIndex].secondaryId != -1)
            return listItems[lists[listIndex].selectedIndex].secondaryId;
        if(lists[listIndex].secondaryId != -1)
            return lists[listIndex].secondaryId;
        else
            return -1;
    }

    public int getTertiary(int listIndex)
    {
        if(lists[listIndex].tertiaryId != -1)
            return lists[listIndex].tertiaryId;
        else
            return -1;
    }

    public void paintFrame(Graphics g, int listIndex)
    {
        int marginX = 0;
        int marginY = 0;
        // y is forced to 48 on every paint, replacing the value computed by layoutCells; scrollBox
        // draws from there.
        layoutState.y = 48;
        // With listIndex -1, only the scroll arrows are drawn.
        if(listIndex != -1)
        {
            g.setColor(0);
            owner.drawBox(g, 0 + marginX, 0 + marginY, GameView.screenWidth - marginX * 2, GameView.screenHeight - marginY * 2, 0);
            g.setClip(0,0,GameView.screenWidth, GameView.screenHeight);
            int index = 0;
            if(listIndex == 2)
            {
                
                if(lists[listIndex].titleId != -1)
                {
                    GameView.font.setStyle(GameView.fontStyleAlt);
                    GameView.font.draw(g, GameView.strings.get(lists[listIndex].titleId), GameView.screenWidth >> 1, marginY + 5, 17);
                }
                screen.scrollBox.draw(g, layoutState.y, true);
                g.setClip(0, 0, GameView.screenWidth, GameView.screenHeight);
            } else
            if(listIndex == 3)
            {
                
                // List 3 wraps its text to the screen width minus four times textX. Example: width
                // 240 and textX 5 give 220.
                GameView.textRenderer.layout(GameView.font, GameView.strings.get(45), GameView.screenWidth - (textX << 2) - marginX);
                g.setColor(0);
                owner.drawBox(g, 0 + marginX, 0 + marginY, GameView.screenWidth - marginX * 2, GameView.screenHeight - marginY * 2, 0);
                g.setClip(0, 0, GameView.screenWidth, GameView.screenHeight);
                GameView.font.setStyle(GameView.fontStyle);
                GameView.textRenderer.draw(g, marginX + marginX + 10, boxY + (boxHeight - GameView.font.measure("A") * GameView.textRenderer.getLineCount() >> 2), 17);
            } else
            {
                
                GameView.font.setStyle(GameView.fontStyle);
                owner.drawBox(g, 0 + marginX, 0 + marginY, GameView.screenWidth - marginX * 2, GameView.screenHeight - marginY * 2, 0);
                // The selection is copied to LevelScreen.menuSelection on each paint of these
                // lists.
                LevelScreen.menuSelection = lists[listIndex].selectedIndex;
                int shown = visibleLength;
                int row;
                // A first slot holding -2 with no icon is the empty-list marker from setListData,
                // so no rows are drawn.
                if(listItems[0].textId == -2 && listItems[0].icon == null)
                    shown = 0;
                for(row = 0; row < shown && visibleIndices[row] != -1 && listItems[visibleIndices[row]].textId != -1; row++)
                {
                    index = visibleIndices[row];
                    int anchor = 17;

                    GameView.font.setStyle(GameView.normalFont);

                    // -1 and -2 entries are skipped here even when they carry an icon.
                    if(listItems[index].textId == -2 && listItems[index].icon != null || listItems[index].textId == -1 || listItems[index].textId == -2)
                        continue;
                    String s = GameView.strings.get(listItems[index].textId).toUpperCase();
                    
                    GameView.font.setStyle(GameView.normalFont);
                    if(lists[listIndex].selectedIndex == index)
                        GameView.font.setStyle(GameView.fontStyleAlt);
                    
                    // Each row is drawn 18 pixels above the y that setItems computed; the selected
                    // item uses the alternate style.
                    GameView.font.draw(g, s, GameView.screenWidth >> 1, cursorPositions[row].y - 18  , anchor);
                }

            }
            if(listIndex == 2)
                owner.drawOverlay(lists[listIndex].leftSoftKey, lists[listIndex].rightSoftKey, g, true);
            else
                owner.drawOverlay(lists[listIndex].leftSoftKey, lists[listIndex].rightSoftKey, g, true);
            g.setClip(0, 0, GameView.screenWidth, GameView.screenHeight);
        }
        // scroll arrow above the first row
        if(showUpArrow)
        {
            // The arrow sits half a row pitch plus its own height above the first row. The clip is
            // only half the arrow's width wide, starting half a width left of the row's x.
            int arrowY = cursorPositions[0].y - (rowHeight >> 1) - GameView.arrowImage.getHeight();
            g.setClip(cursorPositions[0].x - (GameView.arrowImage.getWidth() >> 1), arrowY, GameView.arrowImage.getWidth() >> 1, GameView.arrowImage.getHeight());
            Renderer.draw(g, GameView.arrowImage, cursorPositions[0].x, arrowY, 17);
        }
        // scroll arrow below the last of eight rows
        if(showDownArrow)
        {
            // The offset always spans eight row pitches, whatever number of rows is shown.
            int arrowY = cursorPositions[0].y + rowHeight * 8;
            g.setClip(cursorPositions[0].x - (GameView.arrowImage.getWidth() >> 1), arrowY, GameView.arrowImage.getWidth() >> 1, GameView.arrowImage.getHeight());
            Renderer.draw(g, GameView.arrowImage, cursorPositions[0].x - (GameView.arrowImage.getWidth() >> 1), arrowY, 17);
        }
    }

    public void paintItems(Graphics g, int listIndex)
    {
        // The background is drawn first, so it must have been loaded by loadImages. Rows are then
        // drawn at their exact computed positions, unlike paintFrame.
        Renderer.draw(g, background, GameView.screenWidth >> 1, GameView.screenHeight >> 1, 3);
        int shown = visibleLength;
        if(listItems[0].textId == -2 && listItems[0].icon == null)
            shown = 0;
        for(int row = 0; row < shown && visibleIndices[row] != -1 && listItems[visibleIndices[row]].textId != -1; row++)
        {
            int index = visibleIndices[row];
            GameView.font.setStyle(GameView.normalFont);
            if(listItems[index].textId == -1 || listItems[index].textId == -2)
                continue;
            String s = GameView.strings.get(listItems[index].textId);
            if(lists[listIndex].selectedIndex == index)
            {
                GameView.font.setStyle(GameView.fontStyleAlt);
                GameView.font.draw(g, s.toUpperCase(), cursorPositions[row].x, cursorPositions[row].y, 17);
                // This leaves the Graphics colour white for anything drawn after the selected row.
                g.setColor(255, 255, 255);
            } else
            {
                GameView.font.draw(g, s.toUpperCase(), cursorPositions[row].x, cursorPositions[row].y, 17);
            }
        }

        if(showUpArrow)
        {
            int arrowY = cursorPositions[0].y - (rowHeight >> 1) - GameView.arrowImage.getHeight();
            g.setClip(cursorPositions[0].x - (GameView.arrowImage.getWidth() >> 1), arrowY, GameView.arrowImage.getWidth() >> 1, GameView.arrowImage.getHeight());
            Renderer.draw(g, GameView.arrowImage, cursorPositions[0].x, arrowY, 17);
        }
        if(showDownArrow)
        {
            int arrowY = cursorPositions[0].y + rowHeight * 8;
            g.setClip(cursorPositions[0].x - (GameView.arrowImage.getWidth() >> 1), arrowY, GameView.arrowImage.getWidth() >> 1, GameView.arrowImage.getHeight());
            Renderer.draw(g, GameView.arrowImage, cursorPositions[0].x - (GameView.arrowImage.getWidth() >> 1), arrowY, 17);
        }
    }

    public void paintOverlay(Graphics g, int listIndex)
    {
        layoutState.y = 48;
        owner.drawBox(g, 0, 0, GameView.screenWidth, GameView.screenHeight, 0);
        // The title is drawn at a fixed y of 12 whenever the list has one.
        if(listIndex != -1 && lists[listIndex].titleId != -1)
        {
            GameView.font.setStyle(GameView.normalFont);
            GameView.font.setStyle(GameView.fontStyleAlt);
            GameView.font.draw(g, GameView.strings.get(lists[listIndex].titleId), GameView.screenWidth >> 1, 12, 17);
        }
        if(listIndex != -1)
        {
            if(listIndex == 2 || listIndex == 3)
            {
                screen.scrollBox.draw(g, layoutState.y, true);
                g.setClip(0, 0, GameView.screenWidth, GameView.screenHeight);
                // fadeTimer rises once per paint and is capped at fadeLimit. On list 2, the cheat
                // message covers the screen only while the timer is below the limit; after being
                // set to 0 it shows for 19 paints.
                fadeTimer++;
                if(fadeTimer >= fadeLimit)
                    fadeTimer = fadeLimit;
                if(listIndex == 2 && fadeTimer < fadeLimit)
                {
                    String s;
                    if(GameView.cheatActive)
                        s = "Cheat Activated.";
                    else
                        s = "Cheat Deactivated.";
                    g.setColor(0);
                    g.fillRect(0,0,GameView.screenWidth, GameView.screenHeight);
                    GameView.font.setStyle(GameView.fontStyle);
                    GameView.font.draw(g, s, GameView.screenWidth >> 1, (GameView.screenHeight >> 1) - (GameView.fontHeight >> 1), 17);
                }
            } else
            if(listIndex == 4 || listIndex == 9 || listIndex == 10)
            {
                GameView.font.setStyle(GameView.fontStyle);
                GameView.textRenderer.draw(g, textX, boxY + (boxHeight - GameView.font.measure("A") * GameView.textRenderer.getLineCount() >> 2), 17);
            } else
            {
                // The background is drawn here with its left edge at 0, and paintItems then draws
                // it again centred before the rows.
                paintBackground(g);
                g.setClip(0, 0, GameView.screenWidth, GameView.screenHeight);
                paintItems(g, listIndex);
            }
            // The soft keys are drawn last, so they sit on top of everything else.
            owner.drawOverlay(lists[listIndex].leftSoftKey, lists[listIndex].rightSoftKey, g, true);
        }
    }

    public void paintBackground(Graphics g)
    {
        // The shift applies to the difference, so the image is centred vertically. Example: a 320
        // pixel screen and a 200 pixel image give y = 60.
        Renderer.draw(g, background, 0, GameView.screenHeight - background.getHeight() >> 1, 20);
    }

    public void setVisibleCount(int count)
    {
        // Counts above 8 are ignored because setup sizes the row arrays to 8; setup also sets
        // visibleCount back to 8.
        if(count <= 8)
            visibleCount = count;
    }

    public void setMode(int newMode)
    {
        // Only modes 0 and 1 are accepted; any other value leaves mode unchanged.
        if(newMode < 2 && newMode >= 0)
            mode = newMode;
    }

    public void setup(int items, int listTotal)
    {
        // A zero count allocates nothing and keeps the existing arrays.
        if(items == 0 || listTotal == 0)
        {
            return;
        } else
        {
            // Everything is rebuilt: eight row slots, a pool of items that all lists share (one
            // list's content at a time) and one entry per list.
            destroy();
            layoutState = new LayoutState();
            visibleCount = 8;
            visibleIndices = new int[visibleCount];
            cursorPositions = new Point[visibleCount];
            for(int i = visibleCount - 1; i >= 0; i--)
                cursorPositions[i] = new Point();

            itemCount = items;
            listItems = new ListItem[itemCount];
            for(int i = itemCount - 1; i >= 0; i--)
                listItems[i] = new ListItem(this);

            listCount = listTotal;
            lists = new ListEntry[listCount];
            for(int i = listCount - 1; i >= 0; i--)
                lists[i] = new ListEntry(this);

            reset();
            return;
        }
    }

    /**
     * Read to place wrapped text in paintFrame and paintOverlay; this class never assigns them.
     */
    public static int boxY;
    public static int boxHeight;
    public int gridShift;
    GameView owner;
    GameView screen;
    public int itemCount;
    public LayoutState layoutState;
    public int listCount;
    /**
     * Indexed by the listIndex that the public methods take.
     */
    public ListEntry lists[];
    public ListItem listItems[];
    public int visibleCount;
    /**
     * The number of rows that setItems positioned; moveDown reads the window's last row through
     * it.
     */
    public int visibleLength;
    /**
     * Maps each screen row to an item index, with -1 for an empty row.
     */
    public int visibleIndices[];
    /**
     * Pixel position of each screen row, set by setItems and reset to -1 by clearPositions.
     */
    public Point cursorPositions[];
    public int mode;
    boolean showUpArrow;
    boolean showDownArrow;
    /**
     * The last row pitch set by setItems; both paint methods use it to place the scroll arrows.
     */
    int rowHeight;
    int spacing;
    public boolean wrapAround;
    public Image background;
    public Image overlay;
    int frameCounter;
    public final int fadeLimit;
    /**
     * Starts at fadeLimit, so the cheat message stays hidden until the timer is lowered.
     */
    public int fadeTimer;
    public static int textX;
    Image image;
}
