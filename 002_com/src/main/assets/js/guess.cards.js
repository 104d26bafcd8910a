/* Guess cards in the content: tapping a card (.guess-card, data-id) opens its bet, its rank button
   (.guess-rank) the ranking, through the app's item clicks. */
document.addEventListener('click', function (e) {
  var card = e.target.closest('.guess-card');
  if (card && window.wq) {
    window.wq.click({dataType: e.target.closest('.guess-rank') ? 'guess_rank' : 'guess_bet',
      id: card.getAttribute('data-id')});
    e.preventDefault();
  }
}, false);
