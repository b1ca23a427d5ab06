package com.pelveria.jigsaw.game.jigsaw.games.jigsawgames

class game0(var answers: String, var ans1: String, var ans2: String, var ans3: String, var ans4: String, var Cans: Int){
    /**
     * True when ansN equals Cans. Both count options from 1, so Cans = 2 marks ans2 as correct.
     */
    fun iscr(ansN: Int):Boolean{
        return ansN == Cans
    }

}
